/*
 * Serializable value/title pair, used as the element type of MyBalaneData's path list.
 */
package com.lc.yongyuapp.mvp.model.mine;

import java.io.Serializable;

public class PathBean implements Serializable {
    public String value;
    public String title;
}
