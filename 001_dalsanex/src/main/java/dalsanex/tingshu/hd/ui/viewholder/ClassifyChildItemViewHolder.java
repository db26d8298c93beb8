/*
 * Fills one classify grid cell from any of four model types: a name, a cover image and an optional
 * corner label. bindData first reduces the object to a name, a cover string, a tag list and a
 * shape flag. It then sizes the icon and its overlay, picks the image pipeline settings and loads
 * the cover. The icon height read at construction is the reference for tall cells, since later
 * binds rewrite the same layout params in place.
 */
package dalsanex.tingshu.hd.ui.viewholder;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.model.TagItem;
import dalsanex.tingshu.hd.model.album.AlbumDetial;
import dalsanex.tingshu.hd.model.book.BookItem;
import dalsanex.tingshu.hd.model.category.ClassifyFirstItem;
import dalsanex.tingshu.hd.model.recommend.Recommend;
import dalsanex.tingshu.hd.util.ScreenUtil;
import dalsanex.tingshu.hd.util.TagUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ClassifyChildItemViewHolder extends RecyclerView.ViewHolder {

    View rootView;
    @Bind(R.id.iv_classify_icon)
    SimpleDraweeView iv_classify_icon;
    @Bind(R.id.overburden)
    View overburdenView;
    @Bind(R.id.tv_classify_name)
    TextView tv_classify_name;
    @Bind(R.id.tv_cover_label)
    TextView tv_cover_label;
    Context context;
    /**
     * Original layout height of the icon, read before any bind changes the shared params; read
     * later, it would hold whatever the last bind wrote, such as a square cell's width.
     */
    int iconHeight;

    public ClassifyChildItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        rootView = itemView;
        context = rootView.getContext();
        iconHeight = iv_classify_icon.getLayoutParams().height;
    }

    public void bindData(Object object, boolean isPremiumZoneFirstNav) {
        String coverText = "";
        String cover = "";
        // 0 draws a square cover with the default placeholder hierarchy; any other value draws a
        // cover of iconHeight with a resized image. An object of none of the four types keeps 0,
        // an empty name and an empty cover.
        int type = 0;
        List<TagItem> tags = null;
        if (object instanceof ClassifyFirstItem) {
            ClassifyFirstItem item = (ClassifyFirstItem) object;
            coverText = item.getName();
            cover = item.getCover();
            // The model's type is inverted here: model type 0 gives a tall cell, any other value
            // gives a square one.
            type = item.getType() == 0 ? 1 : 0;
        } else if (object instanceof BookItem) {
            BookItem item = (BookItem) object;
            coverText = item.name;
            cover = item.cover;
            tags = item.getTags();
            type = 1;
        } else if (object instanceof AlbumDetial) {
            AlbumDetial item = (AlbumDetial) object;
            coverText = item.getName();
            cover = item.getCover();
            tags = item.getTags();
        } else if (object instanceof Recommend) {
            Recommend item = (Recommend) object;
            coverText = item.getName();
            cover = item.getCover();
            tags = item.getTags();
            type = item.getType() == 0 ? 1 : 0;
        }

        // 设置封面名称
        tv_classify_name.setText(coverText);

        // 调整封面比例
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_classify_icon.getLayoutParams();
        // Example: with an icon width of 200 px a square cell gets height 200, while a tall cell
        // gets the height read at construction. The overlay receives the same params object, so it
        // matches the icon's size.
        lp.height = type != 0 ? iconHeight : lp.width;
        iv_classify_icon.setLayoutParams(lp);
        overburdenView.setLayoutParams(lp);

        // 设置默认cover
        if (type == 0) {
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                    .setPlaceholderImage(R.drawable.shape_comm_cover_bg, ScalingUtils.ScaleType.FIT_XY)
                    .setFailureImage(R.drawable.pic_no_cover_show, ScalingUtils.ScaleType.FIT_XY)
                    .build();
            iv_classify_icon.setHierarchy(hierarchy);
        }

        if (type != 0)
            cover = ScreenUtil.getResizedCover(cover, "_180x254");

        // A null cover clears the image the view already shows.
        if (cover != null)
            iv_classify_icon.setImageURI(Uri.parse(cover));
        else
            iv_classify_icon.setImageURI((Uri) null);

        // 设置标签
        if (TagUtils.containsTagType(tags, 1) && !isPremiumZoneFirstNav)
            tv_cover_label.setVisibility(View.VISIBLE);
        else
            tv_cover_label.setVisibility(View.GONE);
    }
}
