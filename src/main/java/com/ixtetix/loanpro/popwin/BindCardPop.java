package com.ixtetix.loanpro.popwin;

import android.widget.PopupWindow;

/**
 * Only the type of FirstBindCardActivity's unused mPopWindow field; nothing creates one.
 */
public class BindCardPop extends PopupWindow {
}
