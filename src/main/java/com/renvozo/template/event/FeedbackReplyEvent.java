/*
 * Plain data holder whose only state is one public, mutable msgId string, null until assigned.
 */
package com.renvozo.template.event;

public class FeedbackReplyEvent {
	public String msgId;
}
