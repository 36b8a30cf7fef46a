package app.module.api.service.contract.provider;

/**
 * 消息服务的接口
 */
public interface requestedPayType {
}
