/*
 * Rewrites the string fields of HttpUrl through reflection: changeUrl swaps the host prefix before
 * "api" according to BaseApplication.versionType, then passes each string field through toServer,
 * which redirects only scheme and host when the seller.server property is set.
 */
package com.velnora.zhipuzi.seller.http;

import com.velnora.zhipuzi.seller.base.BaseApplication;

import java.lang.reflect.Field;

public class HttpHelper {

    /**
     * 设置 seller.server（如 http://127.0.0.1:8089）时，地址改指向该服务器，路径不变；未设置时原样返回。
     */
    public static String toServer(String url) {
        String server = System.getProperty("seller.server");
        // The pattern covers scheme, host and any port up to the first slash, so path and query
        // are kept.
        return server == null ? url : url.replaceFirst("^https?://[^/]+", server);
    }

    public static void changeUrl() {
        try {
            //通过反射遍历HttpUrl中的所有地址字段
            Object ooo = HttpUrl.class.newInstance();
            Field[] fields = HttpUrl.class.getDeclaredFields();
            for (Field field : fields) {
                //一定要设置这个权限，否则取不出来值
                field.setAccessible(true);

                if (field.isSynthetic() || field.get(ooo) instanceof Long) {
                    continue;
                }

                String fName = field.getName();
                String fValue = (String) field.get(ooo);
                if (!"loginUrl".equals(fName) && fValue.startsWith("https") && !"registerStepTwo".equals(fName) && !"registerStepOne".equals(fName) && !"getcode".equals(fName) && !"JxcUrl".equals(fName)) {

                    int index = fValue.indexOf("api");
                    String newFvaule = fValue.substring(index);

                    if (BaseApplication.versionType == 1) {
                        field.set(ooo, "https://cy" + newFvaule);
                    } else if (BaseApplication.versionType == 2) {
                        field.set(ooo, "https://ls" + newFvaule);
                    }
                }
                field.set(ooo, toServer((String) field.get(ooo)));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
