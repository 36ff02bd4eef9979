package com.base.app.common.base;

/**
 * Marker for the views a presenter reports to.
 */
public interface BaseView {
}
