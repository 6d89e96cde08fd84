package com.solnevo.dxm.picasso;

import com.solnevo.dxm.base.MyApplication;
import com.squareup.picasso.Picasso;

public class PicassoUtil {

    public static Picasso getPicasso() {
        return Picasso.with(MyApplication.getAppContext());
    }
}
