/*
 * Empty marker interface for model types; it declares no methods to implement.
 */
package com.pelnemex.daxiangmizhuang.mvp.base;

public interface MvpModel {
}
