/*
 * Shows a category cover that comes either from a local drawable id or from a remote address, with
 * a caller-chosen fallback image. bindData tries the id first, then the address, and sets the
 * fallback directly when neither is present.
 */
package dalsanex.tingshu.hd.ui.viewholder;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.model.category.ClassifyFirstItem;
import dalsanex.tingshu.hd.util.ScreenUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

public class ClassifyItemViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.iv_classify_icon)
    SimpleDraweeView iv_classify_icon;
    Context context;

    public ClassifyItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        context = itemView.getContext();
    }

    public void bindData(ClassifyFirstItem data, int placeholderRes, String specification) {
        // No address and no id: the fallback is set as a plain resource and no image request is
        // made.
        if (TextUtils.isEmpty(data.getCover()) && data.getCoverId() == 0) {
            iv_classify_icon.setImageResource(placeholderRes);
            return;
        }

        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                .setPlaceholderImage(R.drawable.shape_comm_cover_bg, ScalingUtils.ScaleType.FIT_XY)
                .setFailureImage(placeholderRes, ScalingUtils.ScaleType.FIT_XY)
                .build();
        iv_classify_icon.setHierarchy(hierarchy);

        // Reached only with a nonzero id or a non-empty address; a nonzero id wins even when an
        // address is also set, and the address goes to ScreenUtil.getResizedCover with the
        // caller's size suffix.
        String cover = data.getCover() == null ? "" : data.getCover();
        if (data.getCoverId() == 0)
            iv_classify_icon.setImageURI(Uri.parse(ScreenUtil.getResizedCover(cover, specification)));
        else {
            // 本地资源封面
            Uri uri = new Uri.Builder().scheme("res").path(String.valueOf(data.getCoverId())).build();
            iv_classify_icon.setImageURI(uri);
        }
    }

}
