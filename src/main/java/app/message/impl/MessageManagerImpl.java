/*
 * Registers an empty requestedPayType implementation through the ServiceImpl annotation, and it
 * adds no members of its own.
 */
package app.message.impl;

import com.razerdp.annotations.modules.ServiceImpl;

import app.module.api.service.contract.provider.requestedPayType;

@ServiceImpl
public class MessageManagerImpl implements requestedPayType {

}
