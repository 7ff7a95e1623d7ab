/*
 * Declares the single method through which a component injects dependencies into a
 * SpecialChannelActivity.
 */
package com.garritia.tdg.view.channel.screen;

public interface SpecialChannelActivity_GeneratedInjector {
  void injectSpecialChannelActivity(SpecialChannelActivity specialChannelActivity);
}
