/*
 * Binds ShuChengFragment to XPresent and adds no behaviour of its own.
 */
package com.ralvobex.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.ralvobex.fragments.ShuChengFragment;

public class ShuChengPresent extends XPresent<ShuChengFragment> {
}
