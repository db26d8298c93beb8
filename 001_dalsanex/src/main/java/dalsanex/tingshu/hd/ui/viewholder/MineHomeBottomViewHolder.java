package dalsanex.tingshu.hd.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evronia.sdk.core.common.AccountHelper;

import dalsanex.tingshu.hd.R;

/**
 * The fixed card of the "mine" page: the login entry (signed-out hint or the user's name), bought,
 * settings and app entries.
 */
public class MineHomeBottomViewHolder extends RecyclerView.ViewHolder {

    private final TextView unLogin;
    private final TextView userName;

    public MineHomeBottomViewHolder(View itemView) {
        super(itemView);
        unLogin = itemView.findViewById(R.id.tv_un_login);
        userName = itemView.findViewById(R.id.tv_user_name);
    }

    public void bindData(int position) {
        boolean loggedIn = AccountHelper.INSTANCE.hasLogin();
        unLogin.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        userName.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        userName.setText(loggedIn ? AccountHelper.INSTANCE.getNikeName() : "");
    }
}
