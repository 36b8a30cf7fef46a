package app.ui.approve.dialog;

/**
 * 适龄提示弹窗 (模块存在时放入 AdProviderHolder.approveDialog)
 */
public interface ApproveDialog {
    void show();
}
