package dalsanex.tingshu.hd.server;

import android.content.Context;

import com.evronia.sdk.OpenSDK;
import com.evronia.sdk.base.player.EntityType;
import com.evronia.sdk.core.player.model.ListenPathWrapper;

import dalsanex.tingshu.hd.model.DataResult;
import dalsanex.tingshu.hd.model.download.EntityPath;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Chapter data of the older player service, through the SDK's open API.
 */
public class EntityServer {

    /**
     * The play path of the chapter audioId (section sectionNo) of the book (type 3) or album (type 2), on an IO
     * thread; status 0 with the path, 2 when it must be bought, else the server's status.
     */
    public static Observable<DataResult<EntityPath>> getEntityPath(Context context, final int type, final long parentId,
                                                                   final long audioId, final int opType, final int sectionNo) {
        return Observable.fromCallable(() -> {
            com.evronia.sdk.base.common.model.DataResult<ListenPathWrapper> r = OpenSDK.Companion.api().fetchChapterPathSync(
                    parentId, type == 3 ? EntityType.TYPE_BOOK : EntityType.TYPE_PROGRAM, audioId, sectionNo, opType);
            if (r == null) {
                return new DataResult<EntityPath>(1);
            }
            // 4008: the chapter needs buying or VIP; status 2 makes the service show the purchase dialog
            DataResult<EntityPath> result = new DataResult<>(r.getStatus() == 4008 ? 2 : r.getStatus());
            if (r.getStatus() == 0 && r.getData() != null && r.getData().getPathInfo() != null) {
                result.data = new EntityPath(r.getData().getPathInfo().getPath());
            } else if (r.getStatus() == 0) {
                result.status = 4;
            }
            return result;
        }).subscribeOn(Schedulers.io());
    }
}
