/*
 * Collects HTTP endpoint addresses as public static String fields, each computed once when the
 * class is initialized. Most fields append a path that starts with a slash to one of two roots,
 * baseUrl or JxcUrl. The login and registration fields hold complete addresses on a separate host,
 * and the waiter statistics fields strip the last path segment from baseUrl before appending. Java
 * runs these initializers in textual order, so both roots are declared first, and each derived
 * field keeps the root value it saw then even if the root is later reassigned. Nothing here sends
 * requests: callers read a field and hand the string to their own HTTP code.
 */
package com.velnora.zhipuzi.seller.http;

/**
 * The class declares only static fields, with no methods or constructor, and fields are read as
 * HttpUrl.name. Because none of the fields is final, none is a compile-time constant, so the first
 * such read initializes the class and builds every URL in one pass.
 */
public class HttpUrl {
    public static String baseUrl="https://api.seller-platform.example/seller";

    public static String JxcUrl = "https://api.seller-platform.example/gw/jxc/seller";

    //登录
   public static String loginUrl ="https://pf-api.seller-platform.example/seller/login/login";

    //注册部分
    public static String getcode="https://pf-api.seller-platform.example/seller/register/getcode";
    /**
     * Complete address on the pf-api host rather than a baseUrl join, so reassigning baseUrl does
     * not move it; the same holds for loginUrl, getcode and registerStepTwo.
     */
    public static String registerStepOne ="https://pf-api.seller-platform.example/seller/register/registerStepOne";
    /**
     * Only the last segment differs from registerStepOne. Changing the pf-api host means editing
     * all four absolute fields by hand, since none is derived from another.
     */
    public static String registerStepTwo ="https://pf-api.seller-platform.example/seller/register/registerStepTwo";


    /**
     * 服务员提成统计相关接口
     */
    //获取指定时间段内业绩统计
    public static String waitercommissionstatistics=baseUrl.substring(0,baseUrl.lastIndexOf("/"))+"/waiter/waiter/waitercommissionstatistics";
    //获取当月内业绩统计
    public static String waitermonthstatisticslist=baseUrl.substring(0,baseUrl.lastIndexOf("/"))+"/waiter/waiter/waitermonthstatisticslist";
    //获取当日内业绩统计
    public static String waiterdaystatisticslist=baseUrl.substring(0,baseUrl.lastIndexOf("/"))+"/waiter/waiter/waiterdaystatisticslist";

    //获取指定时间段内业绩明细记录
    public static String waiterrecoredlist=baseUrl.substring(0,baseUrl.lastIndexOf("/"))+"/waiter/waiter/waiterrecoredlist";
    //获取指定某条业绩明细记录
    public static String waiterrecoreddetail=baseUrl.substring(0,baseUrl.lastIndexOf("/"))+"/waiter/waiter/waiterrecoreddetail";



    /**
     * 通知相关接口
     */
    //获取通知列表
    public static String gettangshinotifylist=baseUrl+"/common/notify/tangshinotify/getnotifylist";
    //获取通知对应的类型
    public static String gettangshiservicetype=baseUrl+"/common/notify/tangshinotify/gettangshiservicetype";
    //处理或忽略通知
    public static String tangshihandlenotify=baseUrl+"/common/notify/tangshinotify/handlenotify";
    //获取未处理通知总数
    public static String getallunhandelcount=baseUrl+"/common/notify/tangshinotify/getallunhandelcount";
    //套餐相关接口
    //获取套餐列表
    public static String getPackageList=baseUrl+"/crm/common/goodspackage/list";
    //点餐提交订单时用来判断字段
    public static String payment=baseUrl+"/common/shop/shop/payment";
    //套餐状态切换
    public static String getPackagechangestatus=baseUrl+"/crm/common/goodspackage/changestatus";
    //删除套餐
    public static String deletePackage=baseUrl+"/crm/common/goodspackage/delete";
    //查看套餐详情
    public static String packageDetail=baseUrl+"/crm/common/goodspackage/view";
    //添加套餐信息
    public static String packageAdd=baseUrl+"/crm/common/goodspackage/add";
    //套餐详情修改
    public static String packageUpdate=baseUrl+"/crm/common/goodspackage/update";
    //会员充值活动list接口
    public static String memberrechargeList=baseUrl+"/crm/common/memberrecharge/list";
    //会员充值活动详情
    public static String memberrechargeView=baseUrl+"/crm/common/memberrecharge/view";
    //会员充值活动新增
    public static String memberrechargeAdd=baseUrl+"/crm/common/memberrecharge/add";
    //会员充值活动修改
    public static String memberrechargeUpdate=baseUrl+"/crm/common/memberrecharge/update";
    //会员充值活动删除
    public static String memberrechargeDel=baseUrl+"/crm/common/memberrecharge/delete";

    //趣送城市
    public static String getfastlocation=baseUrl+"/order/getfastservicecourierlocation";

    //获取达达站点位置
    public static String getDadaLocationalUrl = baseUrl + "/order/getdadacourierlocation";
    //获取顺丰站点位置
    public static String getSFLocationalUrl = baseUrl + "/order/getshunfengcourierlocation";
    //发送达达单
    public static String sendtodada = baseUrl + "/order/sendtodada";
    //发送顺风单
    public static String sendtoshufeng = baseUrl + "/order/sendtoshunfeng";
    //第三方配送方式重新指派
    public static String orderthirdcourierreassign = baseUrl + "/order/orderthirdcourierreassign";
    //获取第三方配送方式编号
    public static String getthirdid = baseUrl + "/order/getthirdcourierbyorderid";
    //趣送发单
    public static String sendtofast = baseUrl + "/order/sendtofast";
    //恢复冻结店铺
    public static String restorefreezeshop = baseUrl + "/shop/restoreShop";
    //冻结店铺
    public static String freezeshop = baseUrl + "/shop/freezeshop";
    //获取冻结店铺列表
    public static String shopfreezelist = baseUrl + "/shop/shopfreezelist";
    //呼叫码
    public static String link_call_code = baseUrl+"/common/paidui/paidui/callnum";
    //入座
    public static String inline = baseUrl+"/common/paidui/paidui/inline";
    //离座
    public static String outline = baseUrl+"/common/paidui/paidui/outline";
    //在排队列表
    public static String linelist = baseUrl+"/common/paidui/paidui/linelist";
    //入座用餐
    public static String dinner = baseUrl+"/common/paidui/paidui/dinner";
    //历史排队列表
    public static String historylist = baseUrl+"/common/paidui/paidui/historylist";
    //就餐形式
    public static String getshoptabletype = baseUrl + "/common/paidui/paidui/getshoptabletype";
    //通知后厨开始做菜
    public static String calltakefood = baseUrl + "/order/calltakefood";
    //开台预定
    public static String yudinglist=baseUrl+"/common/booking/booking/getOrderLists";
    public static String yudingDetail=baseUrl+"/common/booking/booking/getOrderInfo";
    public static String refuseOrder=baseUrl+"/common/booking/booking/refuseOrder";
    public static String acceptOrder=baseUrl+"/common/booking/booking/acceptOrder";
    public static String adminRemark=baseUrl+"/common/booking/booking/adminRemark";
    public static String cancelOrder=baseUrl+"/common/booking/booking/cancelOrder";
    /**
     * Differs only in letter case from the field getshoptabletype, which points under
     * /common/paidui/paidui instead. Java names are case-sensitive, so these are two separate
     * fields with two separate paths.
     */
    public static String getShopTableType=baseUrl+"/common/booking/booking/getShopTableType";
    public static String getShopTableNumberLimit=baseUrl+"/common/booking/booking/getShopTableNumberLimit";
    public static String getTableLists=baseUrl+"/common/booking/booking/getTableLists";
    public static String assignTable=baseUrl+"/common/booking/booking/assignTable";
    public static String yudingSta=baseUrl+"/common/booking/booking/statistics"; //总统计
    public static String cancelStatistics=baseUrl+"/common/booking/booking/cancelStatistics"; //取消总统计
    public static String refuseStatistics=baseUrl+"/common/booking/booking/refuseStatistics"; //拒绝总统计
    /**
     * Each total above has a counterpart here whose last segment adds Info: statistics pairs with
     * statisticsInfo, cancelStatistics with cancelStatisticsInfo, and refuseStatistics with
     * refuseStatisticsInfo.
     */
    public static String statisticsInfo=baseUrl+"/common/booking/booking/statisticsInfo"; //已预定单独统计
    public static String cancelStatisticsInfo=baseUrl+"/common/booking/booking/cancelStatisticsInfo"; //取消单独统计
    public static String refuseStatisticsInfo=baseUrl+"/common/booking/booking/refuseStatisticsInfo"; //拒绝单独统计

/**
 * 新版统计相关接口
 */
    //按时段统计订单数
    public static String chartorderbytime = baseUrl + "/analysis/shopanalysis/statistics/chartorderbytime";
    //按日期统计订单数
    public static String chartorderbyday = baseUrl + "/analysis/shopanalysis/statistics/chartorderbyday";
    //按商品分类统计销量或者金额
    public static String chartallsellinfo = baseUrl + "/analysis/shopanalysis/statistics/chartallsellinfo";
    //按分类获取所有商品名称
    public static String getallfoodkinds = baseUrl + "/analysis/shopanalysis/statistics/getallfoodkinds";
    //按订单分类统计订单数或者金额
    public static String chartallsellinfomoney = baseUrl + "/analysis/shopanalysis/statistics/chartallsellinfomoney";
    //按订单分类和分类统计销量或者金额
    public static String chartallsellinfobytype = baseUrl + "/analysis/shopanalysis/statistics/chartallsellinfobytype";
    //按销量金额享用率统计订单数
    public static String chartallsellying = baseUrl + "/analysis/shopanalysis/statistics/chartallsellinfomoneybytype";
    //按就餐形式统计团购订单数
    public static String chartordertype = baseUrl + "/analysis/shopanalysis/statistics/chartordertype";
    //获取快递员排行数据
    public static String getwaimaicourier = baseUrl + "/analysis/waimai/statistics/getwaimaicourierdata";
    //获取来源分类
    public static String getwaimaifromtypes = baseUrl + "/analysis/waimai/statistics/getwaimaifromtypes";
    //获取外卖概况(订单数，金额，均价)
    public static String chartorder = baseUrl + "/analysis/waimai/statistics/chartorder";
    //获取外卖时间段统计和来源统计
    public static String chartordertime = baseUrl + "/analysis/waimai/statistics/chartordertime";
    //获取外卖订单情况，商品销售占比和内容列表
    public static String shoporderlist = baseUrl + "/analysis/waimai/statistics/orderlist";
    //保存拖动商品排序
    public static String shopsavesort = baseUrl + "/analysis/waimai/statistics/savesort";
    //获取外卖订单来源比例
    public static String orderorigin = baseUrl + "/analysis/waimai/statistics/orderorigin";
    //获取外卖订单时间段超时率
    public static String ordertimeout = baseUrl + "/analysis/waimai/statistics/ordertimeout";
    //获取外卖/指定快递员超时比例和好评差评比例
    public static String chartcourier = baseUrl + "/analysis/waimai/statistics/chartcourier";
/**
 * 统计相关接口结束
 */
    //获取店铺信息
    public static String getshopUrl = baseUrl + "/shop/getshop";

    //扫码支付相关
    public static String saomasearch = baseUrl + "/trade/order/saomashouyin/searchorderlist";

    /**
     * The saomashouyin order fields (saomasearch, this one and saomadetail) live under
     * /trade/order/saomashouyin. They are distinct from the SAO_MA_* fields further down, which
     * sit under /saomashoukuan.
     */
    public static String saomaorder = baseUrl + "/trade/order/saomashouyin/getorderlist";

    public static String saomadetail = baseUrl + "/trade/order/saomashouyin/getorderitem";

    /**
     * Unlike the member fields around it, which sit under /crm/account/member, this one resolves
     * under /common/shop/shop.
     */
    public static String getmemberlevel = baseUrl + "/common/shop/shop/getmemberlevellist";

    public static String getmemberrecords = baseUrl + "/crm/account/member/balancehistory";

    public static String addmember = baseUrl + "/crm/account/member/add";

    public static String findmember = baseUrl + "/crm/account/member/findmemer";

    public static String merberkoukuan = baseUrl + "/crm/account/member/memberdeduction";

    public static String memberfacoupon = baseUrl + "/crm/marketing/coupon/sendcoupons";

    /**
     * The final segment Freeze is capitalized, while its counterpart memberthaw ends in lower-case
     * unfreeze; each string is sent exactly as written.
     */
    public static String memberfreeze = baseUrl + "/crm/account/member/Freeze";

    /**
     * member_recharge and member_verify_charge share /crm/account/member/. The second ends in
     * queryorderstatus, the same last segment used by the zhengcan, kuaican and saomashoukuan
     * fields, so searching for that segment alone finds several endpoints.
     */
    public static String member_recharge=baseUrl+"/crm/account/member/memberrecharge";

    public static String member_verify_charge=baseUrl+"/crm/account/member/queryorderstatus";

    public static String memberthaw=baseUrl+"/crm/account/member/unfreeze";

    public static String hongbaolist = baseUrl + "/crm/marketing/hongbao/hongbaolist";

    public static String fahongbao = baseUrl + "/crm/marketing/hongbao/sendhongbao";

    /**
     * geren and qiye differ only in their final segment under /common/merchant/account/admin, and
     * getrenzheng and sendsorv below share that prefix too.
     */
    public static String geren = baseUrl + "/common/merchant/account/admin/personalcertification";

    public static String qiye = baseUrl + "/common/merchant/account/admin/companycertification";

    public static String getrenzheng = baseUrl + "/common/merchant/account/admin/getcertificationinfo";

    public static String sendsorv = baseUrl + "/common/merchant/account/admin/sendsorv";

    /**
     * dinnercheck and tangshicheck end in the same checkkuaicanshopstatus segment and differ only
     * in zhengcanshop versus tangshishop. Swapping the two fields therefore sends the request to
     * the other shop group.
     */
    public static String dinnercheck = baseUrl + "/common/shop/zhengcanshop/checkkuaicanshopstatus";

    public static String tangshicheck = baseUrl + "/common/shop/tangshishop/checkkuaicanshopstatus";

    public static String gettangshibusiness = baseUrl + "/common/shop/tangshishop/getshopbusinessinfo";

    public static String settangshibusiness = baseUrl + "/common/shop/tangshishop/setshopbusinessinfo";

    public static String settangshishopimg = baseUrl + "/common/shop/tangshishop/setshopimage";

    public static String gettangshishopimg = baseUrl + "/common/shop/tangshishop/getshopimage";

    public static String gettangshiaddservice = baseUrl + "/common/shop/tangshishop/getaddservice";

    public static String settangshiaddservice = baseUrl + "/common/shop/tangshishop/setaddservice";

    public static String gettangshifield = baseUrl + "/common/shop/tangshishop/getorderfield";

    public static String settangshifield = baseUrl + "/common/shop/tangshishop/setorderfield";

    /**
     * The zhengcanshop getters and setters pair by last segment: getshopbusinessinfo with
     * setshopbusinessinfo, getshopshow with setshopshow, and getorderfield with setorderfield. The
     * tangshishop block above uses the same pairing.
     */
    public static String getdinnerbusiness = baseUrl + "/common/shop/zhengcanshop/getshopbusinessinfo";

    public static String setdinnerbusiness = baseUrl + "/common/shop/zhengcanshop/setshopbusinessinfo";

    public static String getdinnershow = baseUrl + "/common/shop/zhengcanshop/getshopshow";

    public static String setdinnershow = baseUrl + "/common/shop/zhengcanshop/setshopshow";

    public static String getdinnerfield = baseUrl + "/common/shop/zhengcanshop/getorderfield";

    public static String setdinnerfield = baseUrl + "/common/shop/zhengcanshop/setorderfield";

    public static String getshopshow = baseUrl + "/common/shop/shop/getshow";

    /**
     * Setter for getshopshow, but its segment is showset rather than setshow, so this pair cannot
     * be built by swapping a get prefix for set.
     */
    public static String setshopshow = baseUrl + "/common/shop/shop/showset";

    /**
     * setwaimaioption ends in setshopinfo, while its getter getwaimaioption ends in
     * getwaimaishopactivityinfo. Likewise setdianneioption ends in setdianneishopinfo and
     * getdianneioption in getdianneishopactivityinfo.
     */
    public static String setwaimaioption = baseUrl + "/common/shop/shop/setshopinfo";

    public static String setdianneioption = baseUrl + "/common/shop/shop/setdianneishopinfo";

    public static String getdianneioption = baseUrl + "/common/shop/shop/getdianneishopactivityinfo";

    public static String getwaimaioption = baseUrl + "/common/shop/shop/getwaimaishopactivityinfo";


    public static String kuaicanlist = baseUrl + "/trade/order/kuaican/getorderlist";

    public static String kuaicansearch = baseUrl + "/trade/order/kuaican/searchorderlist";

    public static String kuaicandetail = baseUrl + "/trade/order/kuaican/getorderitem";

    public static String dinnerlist = baseUrl + "/trade/order/zhengcan/getorderlist";

    public static String dinnerdetail = baseUrl + "/trade/order/zhengcan/getorderitem";

    public static String dinnersearch = baseUrl + "/trade/order/zhengcan/searchorderlist";

    public static String fastlist = baseUrl + "/trade/order/kuaisushouyin/getorderlist";

    public static String fastdetail = baseUrl + "/trade/order/kuaisushouyin/getorderitem";

    public static String fastsearch = baseUrl + "/trade/order/kuaisushouyin/searchorderlist";

    public static String weightlist = baseUrl + "/trade/order/chengzhongshouyin/getorderlist";

    public static String weightdetail = baseUrl + "/trade/order/chengzhongshouyin/getorderitem";

    public static String weightsearch = baseUrl + "/trade/order/chengzhongshouyin/searchorderlist";

    /**
     * The marketing fields in this run resolve under /crm/marketing/ followed by a per-feature
     * segment: coupon, couponpackage, timescoupon, shake, smashegg, kanjia, guaguale, roulette,
     * goodscoupon or equitycard.
     */
    public static String couponlist = baseUrl + "/crm/marketing/coupon/getlist";

    public static String couponlibaolist = baseUrl + "/crm/marketing/couponpackage/getpackagelist";

    /**
     * Ends in gettimescouponinfobyrandnumber. getcouponinfoUrl (/coupon/getcouponinfobyrandnumber)
     * and getcouponsinfo (/crm/marketing/goodscoupon/getgoodscouponinfobyrandnumber) follow the
     * same naming under other parents, so each must be matched by its full path.
     */
    public static String cikadetail = baseUrl + "/crm/marketing/timescoupon/gettimescouponinfobyrandnumber";

    public static String cikahx = baseUrl + "/crm/marketing/timescoupon/canceltimescoupon";

    public static String yaodetail = baseUrl + "/crm/marketing/shake/getawarddetail";

    public static String shake = baseUrl + "/crm/marketing/shake/exchangeaward";

    public static String zajindandetail = baseUrl + "/crm/marketing/smashegg/getawarddetail";

    public static String zajindan = baseUrl + "/crm/marketing/smashegg/exchangeaward";

    /**
     * The shake, smashegg, kanjia, guaguale and roulette groups each end in getawarddetail and
     * exchangeaward. Only this field's name is the bare getawarddetail, which does not show that
     * its path is under kanjia.
     */
    public static String getawarddetail = baseUrl + "/crm/marketing/kanjia/getawarddetail";

    public static String kanjiahx = baseUrl + "/crm/marketing/kanjia/exchangeaward";

    public static String guagualehx = baseUrl + "/crm/marketing/guaguale/exchangeaward";

    public static String bigwheelhx = baseUrl + "/crm/marketing/roulette/exchangeaward";

    public static String guagualedetail = baseUrl + "/crm/marketing/guaguale/getawarddetail";

    public static String bigwheeldetail = baseUrl + "/crm/marketing/roulette/getawarddetail";

    public static String getgoodscouponlists = baseUrl + "/crm/marketing/goodscoupon/getgoodscouponlists";

    public static String sendgoodscoupon = baseUrl + "/crm/marketing/goodscoupon/sendgoodscoupon";

    public static String getsendgoodshistory = baseUrl + "/crm/marketing/goodscoupon/getsendgoodshistory";

    public static String getcouponsinfo = baseUrl + "/crm/marketing/goodscoupon/getgoodscouponinfobyrandnumber";

    /**
     * The only field under /crm/marketing/equitycard.
     */
    public static String getinfobycode = baseUrl + "/crm/marketing/equitycard/getinfobycode";

    public static String cancelgoodscoupon = baseUrl + "/crm/marketing/goodscoupon/cancelgoodscoupon";

    /**
     * couponsfafang, couponshexiao and couponsnotuse end in sendstatistics, cancelstatistics and
     * notusedstatistics under goodscoupon. The fields named sendstatistics, cancelstatistics and
     * notusedstatistics below use the same segments under coupon, so the parent segment, not the
     * last one, tells the two sets apart.
     */
    public static String couponsfafang = baseUrl + "/crm/marketing/goodscoupon/sendstatistics";

    public static String couponshexiao = baseUrl + "/crm/marketing/goodscoupon/cancelstatistics";

    public static String couponsnotuse = baseUrl + "/crm/marketing/goodscoupon/notusedstatistics";

    public static String goodscouponbyphone = baseUrl + "/crm/marketing/goodscoupon/getsendgoodshistorybyphone";

    public static String sendstatistics = baseUrl + "/crm/marketing/coupon/sendstatistics";

    public static String cancelstatistics = baseUrl + "/crm/marketing/coupon/cancelstatistics";

    public static String notusedstatistics = baseUrl + "/crm/marketing/coupon/notusedstatistics";

    public static String getsendhistorybyphone = baseUrl + "/crm/marketing/coupon/getsendhistorybyphone";

    public static String getcouponlists = baseUrl + "/crm/marketing/coupon/getcouponlists";

    public static String sendcoupon = baseUrl + "/crm/marketing/coupon/sendcoupon";

    public static String getsendhistory = baseUrl + "/crm/marketing/coupon/getsendhistory";

    /**
     * yijianqueren and yijiansuccess resolve under /order with confirmonemonthorder and
     * succeededonemonthorder. eatinconfirm and eatinsuccess resolve under /tangshiorder with
     * confirmallorder and succeededallorder.
     */
    public static String yijianqueren = baseUrl + "/order/confirmonemonthorder";

    public static String yijiansuccess = baseUrl + "/order/succeededonemonthorder";

    public static String eatinconfirm = baseUrl + "/tangshiorder/confirmallorder";

    public static String eatinsuccess = baseUrl + "/tangshiorder/succeededallorder";

    //会员积分设置
    public static String getpointsetting = baseUrl + "/user/getpointsetting";

    /**
     * searchfoodUrl and searchfoodUrl2 differ only in zhengcan versus kuaican before /searchfood;
     * the trailing digit in the second name is the only difference between the field names.
     */
    public static String searchfoodUrl = baseUrl + "/zhengcan/searchfood";

    public static String searchfoodUrl2 = baseUrl + "/kuaican/searchfood";

    public static String zccoupon = baseUrl + "/coupon/getcouponinfobyzhengcan";

    public static String editadminmemo = baseUrl + "/order/editadminmemo";

    public static String takenothandleorder = baseUrl + "/zhengcan/takenothandleorder";

    public static String clearorderitem = baseUrl + "/zhengcan/clearorderitem";

    /**
     * Sits under /goods together with insertgoodsUrl and the other goods fields further down, even
     * though it is declared among the zhengcan fields.
     */
    public static String changestatusUrl = baseUrl + "/goods/changestatus";

    public static String verifyselftakeorder = baseUrl + "/order/verifyselftakeorder";

    public static String getpayinfo = baseUrl + "/zhengcan/getpayinfo";

    public static String getshopinfo = baseUrl + "/kuaican/getshopinfo";

    public static String cancelzhengcanorder = baseUrl + "/zhengcan/closeorder";

    /**
     * zhengcan and kuaican each have three status fields ending in closeorder, checkorder and
     * queryorderstatus. The cancel, check and query names map to those segments in that order.
     */
    public static String checkZhengcanOrderStatus = baseUrl + "/zhengcan/checkorder";

    public static String queryZhangCanOrderStatus = baseUrl + "/zhengcan/queryorderstatus";

    public static String cancelKuaicanorder = baseUrl + "/kuaican/closeorder";

    public static String checkKuaicanOrderStatus = baseUrl + "/kuaican/checkorder";

    public static String queryKuaiCanOrderStatus = baseUrl + "/kuaican/queryorderstatus";

    /**
     * kuaicanpayUrl and zcpayUrl differ only in the kuaican versus zhengcan segment before /pay.
     */
    public static String kuaicanpayUrl = baseUrl + "/kuaican/pay";

    public static String zcpayUrl = baseUrl + "/zhengcan/pay";

    /**
     * The final segment retreatFood carries a capital F, unlike the lower-case zhengcan segments
     * around it; keep it, since URI path case is significant.
     */
    public static String returnOrder = baseUrl + "/zhengcan/retreatFood";

    public static String zcsendorderUrl = baseUrl + "/zhengcan/sendorder";

    public static String getfoodinfoUrl = baseUrl + "/kuaican/getfoodinfo";

    public static String membercheckUrl = baseUrl + "/customer/membercheck";

    public static String cleartableUrl = baseUrl + "/zhengcan/cleartable";

    public static String handleserver = baseUrl + "/zhengcan/handleserver";

    public static String getorderinfo = baseUrl + "/zhengcan/getorderinfo";

    public static String changetable = baseUrl + "/zhengcan/changetable";

    public static String getzcfoodinfo = baseUrl + "/zhengcan/getfoodinfo";

    /**
     * opentable, changeRenshu, cheTai and gettableinfo all resolve under /zhengcan. The camel case
     * in changeRenshu and cheTai appears only in the field names; their paths are changerenshu and
     * chetai.
     */
    public static String opentable = baseUrl + "/zhengcan/opentable";

    public static String changeRenshu = baseUrl + "/zhengcan/changerenshu";

    public static String cheTai = baseUrl + "/zhengcan/chetai";

    public static String gettableinfo = baseUrl + "/zhengcan/gettableinfo";

    /**
     * Under /coupon without /crm/marketing, and cancelcouponUrl below ends in cancelcoupon under
     * the same parent.
     */
    public static String getcouponinfoUrl = baseUrl + "/coupon/getcouponinfobyrandnumber";

    public static String cancelcouponUrl = baseUrl + "/coupon/cancelcoupon";

    /**
     * getandroidversionUrl and getAdUrl are the two fields that resolve under /version.
     */
    public static String getandroidversionUrl = baseUrl + "/version/getandroidversion";

    public static String getuserinfoUrl = baseUrl + "/user/getuserinfo";

    public static String getupyunUrl = baseUrl + "/user/getupyun";

    public static String insertgoodsUrl = baseUrl + "/goods/insertgoods";

    public static String updategoodsUrl = baseUrl + "/goods/updategoods";

    public static String deletegoodsUrl = baseUrl + "/goods/deletegoods";

    public static String getgoodsUrl = baseUrl + "/goods/getgoods";

    /**
     * getgoodslistUrl ends in /goods/getlist, while getlistShopUrl ends in /goodstype/getlist;
     * only the parent segment differs.
     */
    public static String getgoodslistUrl = baseUrl + "/goods/getlist";

    // 餐饮类型相关
    public static String getshoptypelistUrl = baseUrl + "/shoptype/getshoptypelist";

    /**
     * The shop-type fields follow a get, create, update and delete pattern under /shoptype, with
     * each segment repeating shoptype.
     */
    public static String createshoptypeUrl = baseUrl + "/shoptype/createshoptype";

    public static String updateshoptypeUrl = baseUrl + "/shoptype/updateshoptype";

    public static String deleteshoptypeUrl = baseUrl + "/shoptype/deleteshoptype";

    // 商品类型相关
    public static String deletelv1Url = baseUrl + "/goodstype/deletelv1";

    /**
     * The goods-type fields pair lv1 and lv2 for delete, update, insert and list.
     * updategoodslv2Url departs from the field naming pattern but still ends in
     * /goodstype/updatelv2.
     */
    public static String deletelv2Url = baseUrl + "/goodstype/deletelv2";

    public static String updatelv1Url = baseUrl + "/goodstype/updatelv1";

    public static String updategoodslv2Url = baseUrl + "/goodstype/updatelv2";

    public static String insertlv1Url = baseUrl + "/goodstype/insertlv1";

    public static String insertlv2Url = baseUrl + "/goodstype/insertlv2";

    public static String getlistShopUrl = baseUrl + "/goodstype/getlist";

    /**
     * getgoodstypesUrl resolves under /goods, not /goodstype, even though it is declared with the
     * goods-type fields.
     */
    public static String getgoodstypesUrl = baseUrl + "/goods/getgoodstypes";

    public static String getlv1listUrl = baseUrl + "/goodstype/getlv1list";

    public static String getlv2listUrl = baseUrl + "/goodstype/getlv2list";

    // 多店铺功能相关
    public static String getshoplistUrl = baseUrl + "/shop/getlist";

    /**
     * The multi-shop fields resolve under /shop/, the same parent as restorefreezeshop, freezeshop
     * and shopfreezelist declared earlier.
     */
    public static String createshopUrl = baseUrl + "/shop/createshop";

    public static String getshopnamelistUrl = baseUrl + "/shop/getshopnamelist";

    public static String deleteshopUrl = baseUrl + "/shop/deleteshop";

    /**
     * getshopinfoUrl resolves to /shop/getshopinfo, while getshopinfo without the suffix resolves
     * to /kuaican/getshopinfo and getshopUrl to /shop/getshop: three near-identical names with
     * three different paths.
     */
    public static String getshopinfoUrl = baseUrl + "/shop/getshopinfo";

    public static String saveshopbasicinfoUrl = baseUrl + "/shop/saveshopbasicinfo";

    public static String savesalesinfoUrl = baseUrl + "/shop/savesalesinfo";

    public static String savedeliveryfeeinfoUrl = baseUrl + "/shop/savedeliveryfeeinfo";

    public static String saveshopshowUrl = baseUrl + "/shop/saveshopshow";

    public static String saveshoppictureUrl = baseUrl + "/shop/saveshoppicture";

    public static String saveshoppaytypeUrl = baseUrl + "/shop/saveshoppaytype";

    public static String saveshopaddserviceUrl = baseUrl + "/shop/saveshopaddservice";

    // 收款相关
    public static String createcollectionUrl = baseUrl + "/couriercollection/createcollection";

    /**
     * The collection fields sit under /couriercollection, and getcourierlistUrl there is distinct
     * from getcourierUrl under /couriermanage, although both end in getcourierlist.
     */
    public static String getcollectionUrl = baseUrl + "/couriercollection/getcollection";

    public static String deletecollectionUrl = baseUrl + "/couriercollection/deletecollection";

    public static String updatecollectionUrl = baseUrl + "/couriercollection/updatecollection";

    public static String getcourierlistUrl = baseUrl + "/couriercollection/getcourierlist";

    // 快递员相关
    public static String getcourierstationUrl = baseUrl + "/couriermanage/getcourierstation";

    /**
     * getcourierlistforUrl ends in getcourierlistfordistribute; the field name keeps only part of
     * that segment.
     */
    public static String getcourierlistforUrl = baseUrl + "/couriermanage/getcourierlistfordistribute";

    public static String getcourierUrl = baseUrl + "/couriermanage/getcourierlist";

    public static String createcourierUrl = baseUrl + "/couriermanage/createcourier";

    public static String getcourierInfoUrl = baseUrl + "/couriermanage/getcourierInfo";

    public static String updatecourierUrl = baseUrl + "/couriermanage/updatecourier";

    public static String deletecourierUrl = baseUrl + "/couriermanage/deletecourier";

    // 通知相关
    public static String getnotifynotreadnumberUrl = baseUrl + "/appnotify/getnotifynotreadnumber";

    /**
     * getnotifylistUrl resolves to /appnotify/getnotifylist, while gettangshinotifylist resolves
     * to /common/notify/tangshinotify/getnotifylist; both end in getnotifylist.
     */
    public static String getnotifylistUrl = baseUrl + "/appnotify/getnotifylist";

    public static String addnotifyreadUrl = baseUrl + "/appnotify/addnotifyread";

    public static String addnotifydeleteUrl = baseUrl + "/appnotify/addnotifydelete";

    // 评论相关
    public static String getcommentlistUrl = baseUrl + "/comment/getcommentlist";

    public static String replycommentUrl = baseUrl + "/comment/replycomment";

    public static String readallcommentUrl = baseUrl + "/comment/readallcomment";

    public static String getcommentreplyUrl = baseUrl + "/comment/getcommentreply";

    // 消息相关
    public static String getpersonmessageUrl = baseUrl + "/message/getpersonmessage";

    public static String replymessageUrl = baseUrl + "/message/replymessage";

    public static String readallmessageUrl = baseUrl + "/message/readallmessage";

    /**
     * The capital G belongs to the Java name only; the path segment getmessagelist is lower case.
     */
    public static String GetmessagelistUrl = baseUrl + "/message/getmessagelist";

    public static String getnotreadnumberUrl = baseUrl + "/message/getnotreadnumber";

    // 积分兑奖相关
    public static String getJiFenOpenListUrl = baseUrl + "/pointprize/getopenlist";

    /**
     * The pointprize fields end in getopenlist, getconfirmlist, getdetail, getnotreadnumber,
     * confirmorder and print. getJiFenNumUrl shares getnotreadnumber with getnotreadnumberUrl,
     * which is under /message.
     */
    public static String getJiFenConfirmListUrl = baseUrl + "/pointprize/getconfirmlist";

    public static String getJiFenDetailUrl = baseUrl + "/pointprize/getdetail";

    public static String getJiFenNumUrl = baseUrl + "/pointprize/getnotreadnumber";

    public static String getJiFenConfirmUrl = baseUrl + "/pointprize/confirmorder";

    public static String printJiFenUrl = baseUrl + "/pointprize/print";

    // 外卖订单相关
    public static String getOpenListUrl = baseUrl + "/order/getopenlist";

    /**
     * The /order list fields here differ only in a status word: getopenlist, getconfirmedlist,
     * getdeliverylist, getrefundlist, getsucceededlist, getfailedlist and getcancelledlist.
     */
    public static String getConfirmedListUrl = baseUrl + "/order/getconfirmedlist";

    public static String getDeliveryListUrl = baseUrl + "/order/getdeliverylist";

    public static String getRefundListUrl = baseUrl + "/order/getrefundlist";

    public static String getSucceededListUrl = baseUrl + "/order/getsucceededlist";

    public static String getFailedListUrl = baseUrl + "/order/getfailedlist";

    public static String getCancelledListUrl = baseUrl + "/order/getcancelledlist";

    public static String getOrderRowUrl = baseUrl + "/order/getorderrow";

    public static String printOrderUrl = baseUrl + "/order/printorder";

    public static String orderSuccessUrl = baseUrl + "/order/ordersucceeded";

    public static String orderFailUrl = baseUrl + "/order/orderfail";

    public static String agreerefundUrl = baseUrl + "/order/agreerefund";

    public static String disagreerefundUrl = baseUrl + "/order/disagreerefund";

    public static String orderConfirmUrl = baseUrl + "/order/orderconfirm";

    public static String ordersearchUrl = baseUrl + "/order/ordersearch";

    public static String orderdistributeUrl = baseUrl + "/order/orderdistribute";

    public static String orderreassignUrl = baseUrl + "/order/orderreassign";

    /**
     * Several /order fields end in a get...courierlocation segment that differs only in the word
     * before courierlocation; this one has no such word. get_third_location and getfastlocation
     * are among them.
     */
    public static String getcourierlocationUrl = baseUrl + "/order/getcourierlocation";

    //分析统计相关
    public static String foodstoragcount = JxcUrl + "/statistics/food-storage-count";

    public static String materialstoragecount = JxcUrl + "/statistics/material-storage-count";

    public static String foodallotcount = JxcUrl + "/statistics/food-allot-count";

    public static String materialallotcount = JxcUrl + "/statistics/material-allot-count";

    public static String fooddamagedcount = JxcUrl + "/statistics/food-damaged-count";

    public static String materialdamagedcount = JxcUrl + "/statistics/material-damaged-count";

    public static String materialinstoragecount = JxcUrl + "/statistics/material-in-storage-count";

    public static String foodinstoragecount = JxcUrl + "/statistics/food-in-storage-count";

    /**
     * costcount, salecount and profitcount carry no food or material prefix.
     */
    public static String costcount = JxcUrl + "/statistics/cost-count";

    public static String salecount = JxcUrl + "/statistics/sale-count";

    public static String profitcount = JxcUrl + "/statistics/profit-count";

    public static String chartcustomercountUrl = baseUrl+"/statistics/chartcustomercount";

    public static String getshouyinlistUrl = baseUrl + "/shouyintai/getlist";

    /**
     * The /tangshiorder fields here use getopen, getconfirmed, getsuccess and getfail, which are
     * shorter segments than those of the /order list fields.
     */
    public static String getopenUrl = baseUrl + "/tangshiorder/getopen";

    public static String getconfirmedUrl = baseUrl + "/tangshiorder/getconfirmed";

    public static String getsuccessUrl = baseUrl + "/tangshiorder/getsuccess";

    public static String getfailUrl = baseUrl + "/tangshiorder/getfail";

    public static String orderinfoUrl = baseUrl + "/tangshiorder/orderinfo";

    public static String orderRefund = baseUrl + "/tangshiorder/refund";

    public static String succeedorderUrl = baseUrl + "/tangshiorder/succeedorder";

    /**
     * confirmOrder keeps a capital O in the path, while succeedorder and failedorder beside it are
     * lower case.
     */
    public static String confirmOrderUrl = baseUrl + "/tangshiorder/confirmOrder";

    public static String failedorderUrl = baseUrl + "/tangshiorder/failedorder";

    public static String searchorderUrl = baseUrl + "/tangshiorder/searchorder";

    public static String getcashertodaysta = baseUrl + "/statistics/machinetodayincome";

    public static String getcasherordersta = baseUrl + "/statistics/machinedaysordercount";

    public static String getcashersalesta = baseUrl + "/statistics/machinedaysincome";

    public static String getcashuserid = baseUrl + "/statistics/getmachineaccountid";

    public static String searchShopUrl = baseUrl + "/shop/searchshop";

    public static String searchGoodsUrl = baseUrl + "/goods/searchgoods";

    public static String gettakeoutsalesta = baseUrl + "/statistics/waimaiorderincomes";

    /**
     * Shares /order with agreerefundUrl and disagreerefundUrl but ends in lewaimairefund.
     * orderRefund and kuaican_refund use /tangshiorder/refund and /trade/order/kuaican/refund
     * instead.
     */
    public static String lewaimaiOrderRefund = baseUrl + "/order/lewaimairefund";
    public static String getwechatordersta = baseUrl + "/statistics/tangshiordercount";

    public static String getshouyintaitodayinfo = baseUrl + "/statistics/shouyintaiordertoday";

    public static String takeouttodaysta = baseUrl + "/statistics/today";

    public static String takeoutgoodssalesta = baseUrl + "/statistics/chartsellinfocount";

    public static String getShouyintaiOrder = baseUrl + "/statistics/shouyintaiordercount";

    public static String getShouyintaiSales = baseUrl + "/statistics/shouyintaiincome";

    public static String getwechattodayinfo = baseUrl + "/statistics/tangshiordertoday";

    public static String wechatsalesta = baseUrl + "/statistics/tangshiorderincomes";

    public static String wechatgoodssta = baseUrl + "/statistics/tangshiorderfoodsell";

    public static String getShopManagerInfo = baseUrl + "/shop/checkshopisedit";

    public static String printTangshiOrder = baseUrl + "/tangshiorder/printorder";

    public static String getcashergoodssta = baseUrl + "/statistics/machinedaysfoodcount";

    public static String getMemberTodaySta = baseUrl + "/statistics/membertoday";

    public static String getMemberNumTodaySta = baseUrl + "/statistics/membertotaltaday";

    public static String getMemberNumSta = baseUrl + "/statistics/chartmembernumber";

    public static String getMemberCostSta = baseUrl + "/statistics/chartmembercost";

    public static String getMemberRechargeSta = baseUrl + "/statistics/memberchartrecharge";

    public static String getMemberAnalyzeSta = baseUrl + "/statistics/memberanalyse";

    public static String getShouyintaiDetail = baseUrl + "/shouyintai/getrow";

    public static String getAdUrl = baseUrl + "/version/getadviertisement";

    /**
     * The upper-case names here and below do not make these constants; like every field in the
     * class, they are non-final and assignable. The /saomashoukuan fields end in sendorder,
     * queryorderstatus, closeorder, getrow, getlist and getsum.
     */
    public static String SAO_MA_PAY = baseUrl + "/saomashoukuan/sendorder";

    public static String SAO_MA_APY_ORDER_STATUS = baseUrl + "/saomashoukuan/queryorderstatus";

    public static String SAO_MA_APY_ORDER_CANCEL = baseUrl + "/saomashoukuan/closeorder";

    public static String SAO_MA_APY_ORDER_DETAIL = baseUrl + "/saomashoukuan/getrow";

    public static String SAO_MA_APY_LIST = baseUrl + "/saomashoukuan/getlist";

    public static String SAO_MA_APY_MONEY_SUM = baseUrl + "/saomashoukuan/getsum";

    /**
     * STATISTICS_CASHIER_ALL_TODAY and STATISTICS_SHOUYIN_SHOP_LIST resolve under /statistics,
     * like the lower-case statistics fields.
     */
    public static String STATISTICS_CASHIER_ALL_TODAY = baseUrl + "/statistics/allshouyintaitoday";

    public static String STATISTICS_SHOUYIN_SHOP_LIST = baseUrl + "/statistics/geterweimashopshouyintaimap";

    /**
     * Get_Shop_List resolves to /shop/getshopwxstatuslist. It is distinct from getshoplistUrl
     * (/shop/getlist) and from getshoplist, which is JxcUrl plus /shop-inventory/get-shop-list.
     */
    public static String Get_Shop_List = baseUrl + "/shop/getshopwxstatuslist";

    public static String GET_CHARGE_MONEY = baseUrl + "/shop/getshopwxmoney";

    public static String SEND_SHOP_CHARGE_ORDER = baseUrl + "/shop/openshopwxforpay";

    /**
     * CHECK_WEIXIN_PAY and CHECK_ALI_PAY differ only in queryweixinzhifu versus queryzhifubaozhifu
     * under /shop.
     */
    public static String CHECK_WEIXIN_PAY = baseUrl + "/shop/queryweixinzhifu";

    public static String CHECK_ALI_PAY = baseUrl + "/shop/queryzhifubaozhifu";

    //进销存模块
    public static String allotfoodmaterialdetail = JxcUrl + "/shop-inventory/allot-food-material-detail";

    /**
     * The inventory block mixes /foodsku and /shop-inventory parents on JxcUrl; getfoodskulist and
     * searchfoodbyname are the two /foodsku fields.
     */
    public static String getfoodskulist = JxcUrl + "/foodsku/getfoodskulist";

    public static String searchfoodbyname = JxcUrl + "/foodsku/searchfoodbyname";

    public static String searchproduct = JxcUrl + "/shop-inventory/search-product";

    public static String openboxhistorydetails = JxcUrl + "/shop-inventory/open-box-history-details";

    public static String openboxhistory = JxcUrl + "/shop-inventory/open-box-history";

    public static String openboxlist = JxcUrl + "/shop-inventory/open-box-list";

    public static String confirmopenbox = JxcUrl + "/shop-inventory/confirm-open-box";

    /**
     * gethistoryfoodskulist and gethistorymateriallist form one food and material pair.
     * getfooddetails and getmaterialdetails, and the warning food and material fields below,
     * follow the same split.
     */
    public static String gethistoryfoodskulist = JxcUrl + "/shop-inventory/get-history-food-sku-list";

    public static String gethistorymateriallist = JxcUrl + "/shop-inventory/get-history-material-list";

    public static String getfooddetails = JxcUrl + "/shop-inventory/get-food-details";

    public static String getmaterialdetails = JxcUrl + "/shop-inventory/get-material-details";

    public static String materialoutstoragelist = JxcUrl + "/shop-inventory/material-out-storage-list";

    /**
     * foodinstoragel resolves to /shop-inventory/food-in-storage-list, while foodinstoragelist
     * resolves to /depotorder/foodinstoragelist. Both sit on JxcUrl, and their names differ only
     * by the trailing ist.
     */
    public static String foodinstoragel = JxcUrl + "/shop-inventory/food-in-storage-list";

    public static String getordertags = JxcUrl + "/shop-inventory/get-order-tags";

    public static String getorderbyid = JxcUrl + "/shop-inventory/get-order-by-id";

    public static String getmaterialbyfood = JxcUrl + "/shop-inventory/get-material-by-food";

    public static String confirmmaching = JxcUrl + "/shop-inventory/confirm-maching";

    /**
     * getshoplist here is a JxcUrl path, separate from getshoplistUrl on baseUrl.
     */
    public static String getshoplist = JxcUrl + "/shop-inventory/get-shop-list";

    public static String getallotshoplist = JxcUrl + "/shop-inventory/get-allot-shop-list";

    public static String handleinstorage = JxcUrl + "/shop-inventory/handle-in-storage";

    public static String handleoutstorage = JxcUrl + "/shop-inventory/handle-out-storage";

    /**
     * getshopwarningtype ends in get-food-material-types, not in a warning segment.
     */
    public static String getshopwarningtype = JxcUrl + "/shop-inventory/get-food-material-types";

    public static String getshopwarningfood = JxcUrl + "/shop-inventory/get-shop-warning-food";

    public static String getshopwarningmaterial = JxcUrl + "/shop-inventory/get-shop-warning-material";

    public static String getfoodmaterialdetail = JxcUrl + "/shop-inventory/get-food-material-detail";

    /**
     * getorderlist and getorderdetails sit under /shop-inventory, the same parent as getorderbyid
     * and getordertags above.
     */
    public static String getorderlist = JxcUrl + "/shop-inventory/get-order-list";

    public static String getorderdetails = JxcUrl + "/shop-inventory/get-order-details";

    /**
     * The /depotorder fields that follow use unhyphenated segments such as gettobeproducelist,
     * instorage and generateorder, unlike the /shop-inventory ones.
     */
    public static String gettobeproducelist = JxcUrl + "/depotorder/gettobeproducelist";

    public static String instorage = JxcUrl + "/depotorder/instorage";

    public static String generateorder = JxcUrl + "/depotorder/generateorder";

    /**
     * caigoudaninfo ends in /depotorder/getorderinfo on JxcUrl, while getorderinfo ends in
     * /zhengcan/getorderinfo on baseUrl.
     */
    public static String caigoudaninfo = JxcUrl + "/depotorder/getorderinfo";

    public static String historyorderlist = JxcUrl + "/depotorder/historyorderlist";

    public static String transferstoragelist = JxcUrl + "/depotorder/transferstoragelist";

    /**
     * getitembyscan and getorderitembyscan differ only in the order part of their segments.
     */
    public static String getitembyscan = JxcUrl + "/depotorder/getitembyscan";

    public static String getorderitembyscan = JxcUrl + "/depotorder/getorderitembyscan";

    public static String foodoutstorage = JxcUrl + "/depotorder/foodoutstorage";

    public static String materialoutstorage = JxcUrl + "/depotorder/materialoutstorage";

    public static String foodoutstorageitem = JxcUrl + "/depotorder/foodoutstorageitem";

    public static String materialoutstorageitem = JxcUrl + "/depotorder/materialoutstorageitem";

    /**
     * The only field under /depot itself, as opposed to /depotorder.
     */
    public static String getdepotlist = JxcUrl + "/depot/getdepotlist";

    public static String materialinstoragelist = JxcUrl + "/depotorder/materialinstoragelist";

    public static String foodinstoragelist = JxcUrl + "/depotorder/foodinstoragelist";

    public static String foodinstorage = JxcUrl + "/depotorder/foodinstorage";

    public static String materialinstorage = JxcUrl + "/depotorder/materialinstorage";

    /**
     * getwarninginventory, getwarningbyname and getskutypelist are the /inventory fields on
     * JxcUrl.
     */
    public static String getwarninginventory = JxcUrl + "/inventory/getwarninginventory";

    public static String getwarningbyname = JxcUrl + "/inventory/getwarningbyname";

    public static String getskutypelist = JxcUrl + "/inventory/getskutypelist";

    public static String getStaUrl = JxcUrl + "/statistics/food-storage-count";

    /**
     * 统计分析部分
     */
    public static String get_statics_fin_bus = baseUrl + "/analysis/financial/statistics/chartbusiness";

    /**
     * Most fields in this block resolve under /analysis/financial/statistics/.
     * get_statics_fin_bracnch, get_statics_machinelist and get_statics_applist use /statistics/
     * instead, and the two backmoney fields use /analysis/shouyinji/statistics/.
     */
    public static String getemployeelist=baseUrl+ "/analysis/financial/statistics/getemployeelist";

    public static String employeecommissionstatics=baseUrl+ "/analysis/financial/statistics/employeecommissionstatics";

    public static String get_statics_fin_detail = baseUrl + "/analysis/financial/statistics/salesvolume";

    public static String get_statics_fin_paytype = baseUrl + "/analysis/financial/statistics/salespayway";

    public static String get_statics_fin_bus_self_pay = baseUrl + "/analysis/financial/statistics/salesselfpayway";

    public static String get_statics_coupon_money = baseUrl + "/analysis/financial/statistics/salesdiscountstatistics";

    public static String get_statics_coupon_bus = baseUrl + "/analysis/financial/statistics/salesdiscounttypeofbusiness";

    public static String get_statics_fin_coupon_type = baseUrl + "/analysis/financial/statistics/salesdiscounttype";

    public static String get_statics_fin_bracnch = baseUrl + "/statistics/fendiancompare";

    public static String get_statics_fin_active = baseUrl + "/analysis/financial/statistics/marketingactivitystatistics";

    public static String get_statics_fin_vip_recmoney = baseUrl + "/analysis/financial/statistics/chartrecharge";

    public static String get_statics_fin_vip_rectype = baseUrl + "/analysis/financial/statistics/chartrechargepayway";

    public static String get_statics_fin_vip_rec_paytype = baseUrl + "/analysis/financial/statistics/memberpayway";

    public static String get_statics_fin_vip_give_money = baseUrl + "/analysis/financial/statistics/chartrechargepresent";

    public static String get_statics_fin_vip_shop_rec = baseUrl + "/analysis/financial/statistics/chartrechargebyshop";

    /**
     * Ends in chartmembercost under /analysis/financial/statistics, while getMemberCostSta ends in
     * the same segment under /statistics.
     */
    public static String get_statics_fin_vip_consume = baseUrl + "/analysis/financial/statistics/chartmembercost";

    public static String get_statics_fin_sms_total = baseUrl + "/analysis/financial/statistics/chartrevenue";

    public static String get_statics_fin_sms_detail = baseUrl + "/analysis/financial/statistics/phonemessagehistory";

    public static String get_statics_machinelist = baseUrl + "/statistics/getmachineaccountid";

    public static String get_statics_applist = baseUrl + "/statistics/getshopaccountmap";

    public static String get_statics_backmoney_order = baseUrl + "/analysis/shouyinji/statistics/shouyinjirefund";

    public static String get_statics_back_money = baseUrl + "/analysis/shouyinji/statistics/shouyinjirefundmoney";

    /**
     * Declared among the statistics fields but resolves under /saomashoukuan, alongside the
     * SAO_MA_* fields.
     */
    public static String change_saomashouyin_order = baseUrl + "/saomashoukuan/changeorderstatus";

    public static String get_statics_fin_shopcalc = baseUrl + "/analysis/financial/statistics/memberbalancebyshop";

    /**
     * The segment ChartRechargeSelfByShop is camel case, unlike the rest of this block; it must
     * stay that way, since path case is significant.
     */
    public static String get_vip_customize_payways = baseUrl + "/analysis/financial/statistics/ChartRechargeSelfByShop";


    public static String get_bind_shop_list = baseUrl+"/login/getshoplist";

    public static String bind_shop = baseUrl+"/login/bangdingshop";

    public static String unbind_shop = baseUrl+"/login/unbangdingshop";

    public static String get_shop_today_static = baseUrl+"/order/todaystatistics";

    public static String print_kuaican = baseUrl+"/kuaican/printorder";

    public static String kuaican_refund = baseUrl + "/trade/order/kuaican/refund";

    /**
     * get_third_bind_info and the two bind_ fields after it sit under /shop and end in camel-case
     * segments, which must keep their capitals.
     */
    public static String get_third_bind_info = baseUrl + "/shop/thirdBindShop";

    public static String bind_meituan = baseUrl + "/shop/bindMeituan";

    public static String bind_eleme = baseUrl + "/shop/bindEleme";


    /**
     * All three /order paths contain third in the segment, though cancel_delivery's field name
     * does not, so search by path segment rather than by field name.
     */
    public static String send_order_to_third = baseUrl + "/order/sendtothird";
    public static String get_third_location = baseUrl + "/order/getthirdcourierlocation";
    public static String cancel_delivery = baseUrl + "/order/cancelthirdorder";


    /**
     * getNotHandNo and getNotHandList end in getnothandleordernumber and getnothandleorderlist
     * under /zhengcan, the same parent as takenothandleorder above.
     */
    public static String getNotHandNo = baseUrl + "/zhengcan/getnothandleordernumber";
    public static String getNotHandList = baseUrl + "/zhengcan/getnothandleorderlist";

    /**
     * The closing member fields return to /crm/account/member. updateVip and deleteVip end in
     * lower-case update and delete, while bindVip and unbindVip end in camel-case bindMemberCard
     * and LostMemberCard.
     */
    public static String updateVip = baseUrl+"/crm/account/member/update";

    public static String bindVip = baseUrl + "/crm/account/member/bindMemberCard";


    public static String deleteVip = baseUrl+"/crm/account/member/delete";

    /**
     * LostMemberCard begins with a capital L, as Freeze does in memberfreeze, and the path case
     * must be kept.
     */
    public static String unbindVip = baseUrl+"/crm/account/member/LostMemberCard";

    public static String deleteAccount = baseUrl+"/user/off";
}
