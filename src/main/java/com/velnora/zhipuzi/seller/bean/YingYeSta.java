/*
 * Holds per-source statistics in two parallel shapes: six holders that carry a num string and six
 * that carry a totalPrice string. Each constructor fills one shape by allocating fresh inner
 * holders and copying a single string from each argument. The other six fields stay null, so a
 * reader must know which constructor built the instance.
 */
package com.velnora.zhipuzi.seller.bean;

public class YingYeSta {

    public WaimaiArr waimaiArr;
    public XcxArr xcxArr;
    public ZnjArr znjArr;
    public LewaimaiArr lewaimaiArr;
    public ElemaArr elemeArr;
    public MeituanArr meituanArr;

    public WaimaiArr2 waimaiArr2;
    public XcxArr2 xcxArr2;
    public ZnjArr2 znjArr2;
    public LewaimaiArr2 lewaimaiArr2;
    public ElemaArr2 elemeArr2;
    public MeituanArr2 meituanArr2;

    /**
     * Copies only num into new holders rather than keeping the argument objects, so later changes
     * to the arguments do not show here. A null argument throws NullPointerException when its num
     * is read.
     */
    public YingYeSta(WaimaiArr waimaiArr, XcxArr xcxArr, ZnjArr znjArr, LewaimaiArr lewaimaiArr, ElemaArr elemeArr, MeituanArr meituanArr) {
        // An unqualified new works here because the inner classes are non-static and this is the
        // instance under construction.
        this.waimaiArr = new WaimaiArr();
        this.waimaiArr.num = waimaiArr.num;
        this.xcxArr = new XcxArr();
        this.xcxArr.num = xcxArr.num;
        this.znjArr = new ZnjArr();
        this.znjArr.num = znjArr.num;
        this.lewaimaiArr = new LewaimaiArr();
        this.lewaimaiArr.num = lewaimaiArr.num;
        this.elemeArr = new ElemaArr();
        this.elemeArr.num = elemeArr.num;
        this.meituanArr = new MeituanArr();
        this.meituanArr.num = meituanArr.num;
    }

    /**
     * Same copy pattern for totalPrice; the six num-shaped fields stay null.
     */
    public YingYeSta(WaimaiArr2 waimaiArr2, XcxArr2 xcxArr2, ZnjArr2 znjArr2, LewaimaiArr2 lewaimaiArr2, ElemaArr2 elemeArr2, MeituanArr2 meituanArr2) {
        this.waimaiArr2 = new WaimaiArr2();
        this.waimaiArr2.totalPrice = waimaiArr2.totalPrice;
        this.xcxArr2 = new XcxArr2();
        this.xcxArr2.totalPrice = xcxArr2.totalPrice;
        this.znjArr2 = new ZnjArr2();
        this.znjArr2.totalPrice = znjArr2.totalPrice;
        this.lewaimaiArr2 = new LewaimaiArr2();
        this.lewaimaiArr2.totalPrice=lewaimaiArr2.totalPrice;
        this.elemeArr2 = new ElemaArr2();
        this.elemeArr2.totalPrice=elemeArr2.totalPrice;
        this.meituanArr2 = new MeituanArr2();
        this.meituanArr2.totalPrice=meituanArr2.totalPrice;
    }

    /**
     * Non-static inner classes, so code outside needs an enclosing instance, written outer.new
     * WaimaiArr(), to build a constructor argument.
     */
    public class WaimaiArr {
        public String num;
    }

    public class XcxArr {
        public String num;
    }

    public class ZnjArr {
        public String num;
    }

    public class LewaimaiArr {
        public String num;
    }

    public class ElemaArr {
        public String num;
    }

    public class MeituanArr {
        public String num;
    }

    public class WaimaiArr2 {
        public String totalPrice;
    }

    public class XcxArr2 {
        public String totalPrice;
    }

    public class ZnjArr2 {
        public String totalPrice;
    }

    public class LewaimaiArr2 {
        public String totalPrice;
    }

    public class ElemaArr2 {
        public String totalPrice;
    }

    public class MeituanArr2 {
        public String totalPrice;
    }

}
