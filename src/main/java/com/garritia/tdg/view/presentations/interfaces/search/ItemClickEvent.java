/*
 * Empty marker interface; it declares no methods for implementers to supply.
 */
package com.garritia.tdg.view.presentations.interfaces.search;

public interface ItemClickEvent {
}
