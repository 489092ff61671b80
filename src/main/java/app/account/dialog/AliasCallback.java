package app.account.dialog;

import app.ui.dialog.ApiErrorHandler;
import app.ui.dialog.BaseResponse;

/**
 * Answer of setAlias: the alias dialog closes once the server took the new alias.
 */
public class AliasCallback extends ApiErrorHandler<BaseResponse> {
    public final AccountAliasDialog aliasDialog;
    public final String alias;

    public AliasCallback(AccountAliasDialog aliasDialog, String alias) {
        this.aliasDialog = aliasDialog;
        this.alias = alias;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        aliasDialog.dismiss();
    }
}
