/*
 * Binds the category fragment to the plain MVP presenter base and adds nothing.
 */
package com.ralvobex.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.ralvobex.fragments.FenLeiFragment;

public class FenLeiPresent extends XPresent<FenLeiFragment>{

}
