package app.module.api.service.contract.message.callback;

/**
 * 交给 MessageManager 的消息
 */
public interface PlaceholderHolder {
}
