/*
 * Static helpers for an Android app: reading and reformatting `yyyy-MM-dd HH:mm:ss` time strings,
 * package lookups, distance labels, an EditText length cap, phone masking, and turning server JSON
 * into order beans. All the JSON converters pick a bean class from a type code and fill it through
 * inSetter, which copies JSON values into same-named declared fields by reflection. The converters
 * append to the caller's list or fill the caller's object in place and never clear it first. No
 * state is shared between calls, because each method creates its own formatters and beans.
 */
package com.lantavex.sspaotui.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.lantavex.sspaotui.R;
import com.lantavex.sspaotui.dao.bean.AOrderModel;
import com.lantavex.sspaotui.dao.bean.ModelType;
import com.lantavex.sspaotui.dao.bean.Model_Aid;
import com.lantavex.sspaotui.dao.bean.Model_Buy;
import com.lantavex.sspaotui.dao.bean.Model_Driving;
import com.lantavex.sspaotui.dao.bean.Model_Hmaking;
import com.lantavex.sspaotui.dao.bean.Model_Maintain;
import com.lantavex.sspaotui.dao.bean.Model_Partime;
import com.lantavex.sspaotui.dao.bean.Model_Queue;
import com.lantavex.sspaotui.dao.bean.Model_Shuntake;
import com.lantavex.sspaotui.dao.bean.Model_Transfer;
import com.lantavex.sspaotui.dao.bean.OrderDetail;
import com.lantavex.sspaotui.dao.bean.OrderModel;
import com.lantavex.sspaotui.dao.bean.PubUser;
import com.lantavex.sspaotui.dao.bean.ServeUser;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SimpleDateFormat lint check is suppressed for the whole class because every formatter here
 * is built from a pattern alone, with no explicit Locale.
 */
@SuppressLint("SimpleDateFormat") public  class StringUtil {

    /**
     * Compares by turning both times into plain numbers: stripping '-', whitespace and ':' turns
     * the 19-character layout into a 14-digit yyyyMMddHHmmss value, and numeric order of those
     * values matches time order. The result is true only when the current time is strictly later
     * than date. date must use the same full layout so that both numbers have 14 digits.
     */
    public static boolean isGreaterToday(String date){
        long oldData=Long.valueOf(date.replaceAll("[-\\s:]", ""));
        SimpleDateFormat sdFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The current time is formatted with the same pattern, so it goes through the same
        // stripping and digit count as the input.
        long newData=Long.valueOf(sdFormatter.format(new Date()).replaceAll("[-\\s:]", ""));
        if (newData > oldData) {
            return true;
        }
        return false;
    }
    /**
     * Existence is probed by asking for the ApplicationInfo. A NameNotFoundException is the only
     * signal for "not found", so it maps to false and everything else maps to true.
     */
    public static boolean isPacageExit(Context context,String pacageName){
        boolean isFound;
        try {
            // GET_UNINSTALLED_PACKAGES also lets the lookup match packages that were uninstalled
            // but kept their data.
            context.getPackageManager().getApplicationInfo(pacageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            isFound = true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            isFound = false;
        }
        return isFound;
    }
    /**
     * Returns everything after the last '/', e.g. "a/b/c.png" gives "c.png". With no '/',
     * lastIndexOf returns -1, so the start index is 0 and the whole string comes back.
     */
    public static String subFilePathName(String path) {

        return path.substring(path.lastIndexOf("/") + 1);
    }

    /**
     * The four modifyTimeFormat variants share one shape: parse with the full `yyyy-MM-dd
     * HH:mm:ss` pattern, then reformat. This one only drops the seconds. The input must be in the
     * full layout, because a ParseException is only printed here.
     */
    public static String modifyTimeFormat(String time) {
        Date rightNow = null;
        try {
            rightNow = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        DateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return df2.format(rightNow);

    }

    /**
     * The same parse step, but the output drops the year and the seconds, giving month-day
     * hour:minute.
     */
    public static String modifyTimeFormat2(String time) {

        Date rightNow = null;
        try {
            rightNow = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        DateFormat df2 = new SimpleDateFormat("MM-dd HH:mm");
        return df2.format(rightNow);

    }

    /**
     * The same parse step, keeping only the date part.
     */
    public static String modifyTimeFormat3(String time) {
        Date rightNow = null;
        try {
            rightNow = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        DateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");
        return df2.format(rightNow);

    }

    /**
     * The same parse step, writing year, month and day each followed by its own unit character
     * instead of dashes.
     */
    public static String modifyTimeFormat4(String time) {
        Date rightNow = null;
        try {
            rightNow = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        DateFormat df2 = new SimpleDateFormat("yyyy年MM月dd日");
        return df2.format(rightNow);

    }

    /**
     * Counts whole days from now until endTime, then adds one, so a deadline later today still
     * counts as 1. endTime must be in the full `yyyy-MM-dd HH:mm:ss` layout.
     */
    public static int calculateDeadline(String endTime) {


        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dateStart=new Date(System.currentTimeMillis());
        Date dateEnd=null;
        try {
            dateEnd=sdf.parse(endTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Both calendars use the default time zone, but getTimeInMillis is absolute epoch time, so
        // the zone does not change the difference.
        GregorianCalendar d1=new GregorianCalendar();
        GregorianCalendar d2=new GregorianCalendar();
        d1.setTime(dateStart);
        d2.setTime(dateEnd);


        // 1000*60*60*24 = 86,400,000 ms per day, which fits in an int; the subtraction is long, so
        // the division is long and truncates toward zero. Example: an end 36 hours ahead gives 1,
        // so the method returns 2. An end 10 hours ahead gives 0 and returns 1. An end 10 hours
        // past also truncates to 0 and returns 1. An end 30 hours past gives -1 and returns 0.
        int days=(int) ((d2.getTimeInMillis()-d1.getTimeInMillis())/(1000*60*60*24));

        return days + 1;
    }

    /**
     * DateFormat.format(Object) accepts a Number and treats it as epoch milliseconds, so the Long
     * needs no conversion to Date. The output uses the device's default time zone.
     */
    public static String getStringDate(Long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(time);
    }


    /**
     * Returns the text between the first occurrence of pre and the first occurrence of after.
     * Example: src "a[b]c", pre "[", after "]" gives startPose 1+1=2 and endPose 3, so the result
     * is "b". after is searched from the start of src, not from the end of pre, so its first
     * occurrence must come after pre.
     */
    public static String subString(String src,String pre,String after){
        int startPose=src.indexOf(pre)+pre.length();
        int endPose=src.indexOf(after);
        return  src.substring(startPose, endPose);
    }

    /**
     * The distance from the map library is truncated to whole metres. Only values above 1000
     * switch to the kilometre unit, and that also uses integer division: 1000 stays "1000" metres,
     * while 1999 becomes "1" kilometre.
     */
    public  static  String preDistanceToKm(LatLng from,LatLng to){

        int meters=(int) DistanceUtil.getDistance(from,to);

        if(meters>1000){
            return meters/1000 +"千米";
        }
        return meters+"米";
    }
    /**
     * Attaches a TextWatcher that caps the text at num characters by deleting the character just
     * before the cursor whenever the limit is passed. Every call adds another watcher to the same
     * EditText.
     */
    public static void editTextLimit(final EditText editText, final int num) {
        editText.addTextChangedListener(new TextWatcher() {
            // temp holds the sequence handed to beforeTextChanged, and its length is tested once
            // the change is done.
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                temp = s;

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The cursor is read after the edit, so selectionStart - 1 points at the character
                // that was just typed.
                selectionStart = editText.getSelectionStart();
                selectionEnd = editText.getSelectionEnd();

                // Example with num 5: typing a sixth character at the end leaves the cursor at 6.
                // delete(5, 6) removes that character, the text is written back, and the cursor is
                // put at 5.
                if (temp.length() > num) {
                    s.delete(selectionStart - 1, selectionEnd);
                    editText.setText(s);
                    editText.setSelection(num);

                }


            }
        });
    }

    /**
     * True exactly when the string has 11 characters; its content is not examined. mobiles must
     * not be null.
     */
    public static boolean isMobileNumber(String mobiles) {
        if (mobiles.length() == 11) {
            return true;
        }
        return false;
    }

    /**
     * Reads a list response. Only when status is true, each element of data becomes an AOrderModel
     * whose icon and model class depend on rawtype. Only "hw", "pb", "qe" and "bw" are handled;
     * elements with any other rawtype are skipped. Any exception ends the loop, and orders already
     * added stay in aorderList.
     */
    public static void preJsonToAOrderModel(JSONObject jsonobject, List<AOrderModel> aorderList, boolean isServerOrder) {
        try {


            if (jsonobject.getBoolean("status")) {
                JSONArray jsonArray = jsonobject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    AOrderModel aorder;
                    JSONObject item = (JSONObject) jsonArray.get(i);
                    String rawtype = item.getString("rawtype");
                    JSONObject details = item.getJSONObject("detail");
                    // Each branch follows the same order: the order is filled from the element's
                    // top-level keys, the publisher's picture and name come from pub_user, the
                    // model is filled from detail, and then a ServeUser is attached.
                    if ("hw".equals(rawtype)) {

                        aorder = new AOrderModel("hw", R.mipmap.order_item_soso_aid);
                        aorder.setTheme(details.getString("theme"));
                        aorder.setIsServerOrder(isServerOrder);
                        // Copies every top-level key of the element that matches a declared
                        // AOrderModel field.
                        inSetter(aorder, item);
                        aorder.setRealheadimgurl(item.getJSONObject("pub_user").getString("realheadimgurl"));
                        aorder.setPubUserName(item.getJSONObject("pub_user").getString("name"));
                        Model_Aid model_Aid = new Model_Aid();
                        inSetter(model_Aid, item.getJSONObject("detail"));
                        aorder.setModel(model_Aid);
                        ServeUser serveUser = new ServeUser();
                        // isNull is true for a missing key and for JSON null alike. In that case
                        // an empty ServeUser is still attached, so the order never carries a null
                        // serve user from this path.
                        if (!item.isNull("serve_user")) {
                            inSetter(serveUser, item.getJSONObject("serve_user"));
                            // The serve_user object and its nested profile are copied into the
                            // same ServeUser, profile second, so a key present in both ends up
                            // with the profile value.
                            inSetter(serveUser, item.getJSONObject("serve_user").getJSONObject("profile"));
                            serveUser.toString();
                        }
                        aorder.setServeUser(serveUser);
                        aorderList.add(aorder);
                    } else if ("pb".equals(rawtype)) {
                        aorder = new AOrderModel("pb", R.mipmap.order_item_soso_buy);
                        aorder.setTheme(details.getString("theme"));
                        aorder.setIsServerOrder(isServerOrder);

                        inSetter(aorder, item);
                        aorder.setRealheadimgurl(item.getJSONObject("pub_user").getString("realheadimgurl"));
                        aorder.setPubUserName(item.getJSONObject("pub_user").getString("name"));

                        Model_Buy model_Buy = new Model_Buy();
                        inSetter(model_Buy, item.getJSONObject("detail"));
                        aorder.setModel(model_Buy);

                        ServeUser serveUser = new ServeUser();
                        if (!item.isNull("serve_user")) {
                            inSetter(serveUser, item.getJSONObject("serve_user"));
                            inSetter(serveUser, item.getJSONObject("serve_user").getJSONObject("profile"));

                        }
                        aorder.setServeUser(serveUser);

                        aorderList.add(aorder);
                    } else if ("qe".equals(rawtype)) {
                        aorder = new AOrderModel("qe", R.mipmap.order_item_soso_queue);
                        aorder.setTheme(details.getString("theme"));
                        aorder.setIsServerOrder(isServerOrder);
                        inSetter(aorder, item);
                        aorder.setRealheadimgurl(item.getJSONObject("pub_user").getString("realheadimgurl"));
                        aorder.setPubUserName(item.getJSONObject("pub_user").getString("name"));
                        Model_Queue model_Queue = new Model_Queue();
                        inSetter(model_Queue, item.getJSONObject("detail"));
                        aorder.setModel(model_Queue);
                        ServeUser serveUser = new ServeUser();
                        if (!item.isNull("serve_user")) {
                            inSetter(serveUser, item.getJSONObject("serve_user"));
                            inSetter(serveUser, item.getJSONObject("serve_user").getJSONObject("profile"));

                        }
                        aorder.setServeUser(serveUser);


                        aorderList.add(aorder);
                    } else if ("bw".equals(rawtype)) {
                        aorder = new AOrderModel("bw", R.mipmap.order_item_soso_shuntake);
                        aorder.setTheme(details.getString("theme"));
                        aorder.setIsServerOrder(isServerOrder);
                        inSetter(aorder, item);
                        aorder.setRealheadimgurl(item.getJSONObject("pub_user").getString("realheadimgurl"));
                        aorder.setPubUserName(item.getJSONObject("pub_user").getString("name"));

                        Model_Shuntake model_Shuntake = new Model_Shuntake();
                        inSetter(model_Shuntake, item.getJSONObject("detail"));
                        aorder.setModel(model_Shuntake);

                        ServeUser serveUser = new ServeUser();
                        if (!item.isNull("serve_user")) {
                            inSetter(serveUser, item.getJSONObject("serve_user"));
                            inSetter(serveUser, item.getJSONObject("serve_user").getJSONObject("profile"));

                        }
                        aorder.setServeUser(serveUser);

                        aorderList.add(aorder);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads a single-order response. When status is true, the data object fills orderDetail, a
     * PubUser and a ServeUser are built, and one of nine model classes is chosen from rawtype. An
     * unknown rawtype leaves the model unset. Any exception is caught, and whatever was filled
     * before it stays in orderDetail.
     */
    public static void preJsonToOrderModel(JSONObject jsonobject, OrderDetail orderDetail) {
        try {


            if (jsonobject.getBoolean("status")) {
                JSONObject item = jsonobject.getJSONObject("data");
                String rawtype = item.getString("rawtype");

                // orderDetail is filled first, so a later failure still leaves its top-level
                // fields set.
                inSetter(orderDetail, item);

                PubUser pubUser = new PubUser();
                inSetter(pubUser, item.getJSONObject("pub_user"));
                // The phone number comes from one level deeper than the other publisher fields,
                // from the user object inside pub_user.
                pubUser.setCellphone(item.getJSONObject("pub_user").getJSONObject("user").getString("cellphone"));
                ServeUser serveUser = new ServeUser();
                // Here serve_user is read without an isNull check, so a missing or null serve_user
                // throws a JSONException. It is caught below, and neither user nor the model is
                // set on orderDetail.
                inSetter(serveUser, item.getJSONObject("serve_user"));
                inSetter(serveUser, item.getJSONObject("serve_user").getJSONObject("profile"));
                serveUser.toString();

                orderDetail.setServeUser(serveUser);
                orderDetail.setPubUser(pubUser);

                // These are separate ifs rather than an else-if chain, but rawtype holds one
                // value, so at most one branch runs.
                if ("hw".equals(rawtype)) {
                    Model_Aid model_Aid = new Model_Aid();
                    inSetter(model_Aid, item.getJSONObject("detail"));
                    orderDetail.setModel(model_Aid);
                }
                if ("pb".equals(rawtype)) {
                    Model_Buy model_Buy = new Model_Buy();
                    inSetter(model_Buy, item.getJSONObject("detail"));
                    orderDetail.setModel(model_Buy);
                }
                if ("dh".equals(rawtype)) {
                    Model_Driving model_Driving = new Model_Driving();
                    inSetter(model_Driving, item.getJSONObject("detail"));
                    orderDetail.setModel(model_Driving);
                }
                if ("hk".equals(rawtype)) {
                    Model_Hmaking model_Hmaking = new Model_Hmaking();
                    inSetter(model_Hmaking, item.getJSONObject("detail"));
                    orderDetail.setModel(model_Hmaking);
                }
                if ("rp".equals(rawtype)) {
                    Model_Maintain model_Maintain = new Model_Maintain();
                    inSetter(model_Maintain, item.getJSONObject("detail"));
                    orderDetail.setModel(model_Maintain);
                }
                if ("pt".equals(rawtype)) {
                    Model_Partime model_Partime = new Model_Partime();
                    inSetter(model_Partime, item.getJSONObject("detail"));
                    orderDetail.setModel(model_Partime);
                }
                if ("qe".equals(rawtype)) {
                    Model_Queue model_Queue = new Model_Queue();
                    inSetter(model_Queue, item.getJSONObject("detail"));
                    orderDetail.setModel(model_Queue);
                }
                if ("bw".equals(rawtype)) {
                    Model_Shuntake model_Shuntake = new Model_Shuntake();
                    inSetter(model_Shuntake, item.getJSONObject("detail"));
                    orderDetail.setModel(model_Shuntake);
                }
                if ("st".equals(rawtype)) {
                    Model_Transfer model_Transfer = new Model_Transfer();
                    inSetter(model_Transfer, item.getJSONObject("detail"));
                    orderDetail.setModel(model_Transfer);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Builds list entries from an array whose elements each hold top-level model fields plus a
     * demand object. The model class comes from demand's numeric type. Orders whose pub_userid
     * equals userid are left out. Only JSONException is caught, and it stops the loop with the
     * earlier orders kept.
     */
    public static void preJsonToOrderModel(int userid, JSONArray jsonArray, List<OrderModel> orderList) {

        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = (JSONObject) jsonArray.get(i);
                JSONObject demandItem = item.getJSONObject("demand");
                int typeInt = demandItem.getInt("type");
                // The type is 1-based: typeInt 1 reads MODEL[0]. A value of 0 or beyond the
                // array's length throws ArrayIndexOutOfBoundsException, which the JSONException
                // handler does not catch.
                String type = ModelType.MODEL[typeInt - 1];

                if ("hw".equals(type)) {


                    Model_Aid model_Aid = new Model_Aid();
                    // The model takes the outer element's fields, while the OrderModel is filled
                    // from demand on the next lines.
                    inSetter(model_Aid, item);
                    OrderModel order = new OrderModel();
                    inSetter(order, demandItem);
                    // getString throws when theme is absent, ending the whole loop. When theme is
                    // an empty string, any theme already copied from demand is kept.
                    if (!item.getString("theme").equals("")) {
                        order.theme = item.getString("theme");
                    }
                    // item is reassigned to the publisher object, so from here on it no longer
                    // refers to the outer element. Copying pub_user after demand means a key found
                    // in both overwrites the demand value.
                    item = demandItem.getJSONObject("pub_user");
                    inSetter(order, item);
                    // order.status is read only after both copies, so it reflects the last source
                    // that had a status key.
                    model_Aid.setStatus(order.status);
                    // This is the filter on userid: the order is attached and listed only when
                    // someone else published it.
                    if (userid != order.pub_userid) {
                        order.setModel(model_Aid);
                        orderList.add(order);
                    }

                } else if ("pb".equals(type)) {

                    Model_Buy model_Buy = new Model_Buy();
                    inSetter(model_Buy, item);
                    OrderModel order = new OrderModel("pb");
                    inSetter(order, demandItem);
                    if (!item.getString("theme").equals("") && item.getString("theme") != null) {
                        order.theme = item.getString("theme");
                    }
                    item = demandItem.getJSONObject("pub_user");
                    inSetter(order, item);
                    model_Buy.setStatus(order.status);
                    if (userid != order.pub_userid) {
                        order.setModel(model_Buy);

                        orderList.add(order);
                    }

                } else if ("dh".equals(type)) {

                    Model_Driving model_Driving = new Model_Driving();
                    inSetter(model_Driving, item);
                    OrderModel order = new OrderModel("dh");
                    inSetter(order, demandItem);
                    if (item.getString("theme") != null && !item.getString("theme").equals("")) {
                        order.theme = item.getString("theme");
                    }
                    item = demandItem.getJSONObject("pub_user");
                    inSetter(order, item);
                    model_Driving.setStatus(order.status);
                    if (userid != order.pub_userid) {
                        order.setModel(model_Driving);
                        orderList.add(order);
                    }


                } else if ("hk".equals(type)) {

                    Model_Hmaking model_Hmaking = new Model_Hmaking();
                    inSetter(model_Hmaking, item);

                    OrderModel order = new OrderModel("hk");
                    inSetter(order, demandItem);
                    if (!item.getString("theme").equals("")) {
                        order.theme = item.getString("theme");
                    }
                    item = demandItem.getJSONObject("pub_user");
                    inSetter(order, item);
                    model_Hmaking.setStatus(order.status);
                    if (userid != order.pub_userid) {
                        order.setModel(model_Hmaking);

                        orderList.add(order);
                    }


                } else if ("rp".equals(type)) {

                    Model_Maintain model_Maintain = new Model_Maintain();
                    inSetter(model_Maintain, item);
                    OrderModel order = new OrderModel("rp");
                    inSetter(order, demandItem);
                    if (!item.getString("theme").equals("")) {
                        order.theme = item.getString("theme");
                    }
                    item = demandItem.getJSONObject("pub_user");
                    inSetter(order, item);
                    model_Maintain.setStatus(order.status);
                    if (userid != order.pub_userid) {
                        order.setModel(model_Maintain);
                        orderList.add(order);
                    }


                } else if ("pt".equals(type)) {

                    Model_Partime model_Partime = new Model_Partime();
                    inSetter(model_Partime, item);
                    OrderModel order = new OrderModel("pt");
                    inSetter(order, demandItem);
                    if (!item.getString("theme").equals("")) {
                        order.theme = item.getString("theme");
                    }
                    item = demandItem.getJSONObject("pub_user");
                    inSetter(order, item);
                    order.toString();

                    if (userid != order.pub_userid) {
                        order.setModel(model_Partime);
                        orderList.add(order);
                    }


                } else if ("qe".equals(type)) {


                    Model_Queue model_Queue = new Model_Queue();
                    inSetter(model_Queue, item);
                    OrderModel order = new OrderModel("qe");
                    inSetter(order, demandItem);
                    if (!item.getString("theme").equals("")) {
                        order.theme = item.getString("theme");
                    }
                    item = demandItem.getJSONObject("pub_user");
                    inSetter(order, item);
                    model_Queue.setStatus(order.status);
                    if (userid != order.pub_userid) {
                        order.setModel(model_Queue);
                        orderList.add(order);
                    }

                } else if ("bw".equals(type)) {
                    Model_Shuntake model_Shuntake = new Model_Shuntake();
                    inSetter(model_Shuntake, item);
                    OrderModel order = new OrderModel("bw");
                    inSetter(order, demandItem);
                    if (!item.getString("theme").equals("")) {
                        order.theme = item.getString("theme");
                    }
                    item = demandItem.getJSONObject("pub_user");
                    inSetter(order, item);
                    model_Shuntake.setStatus(order.status);
                    if (userid != order.pub_userid) {
                        order.setModel(model_Shuntake);
                        orderList.add(order);
                    }


                } else if ("st".equals(type)) {
                    Model_Transfer model_Transfer = new Model_Transfer();
                    inSetter(model_Transfer, item);
                    OrderModel order = new OrderModel("st");
                    inSetter(order, demandItem);
                    if (!item.getString("theme").equals("")) {
                        order.theme = item.getString("theme");
                    }
                    item = demandItem.getJSONObject("pub_user");
                    inSetter(order, item);
                    model_Transfer.setStatus(order.status);
                    if (userid != order.pub_userid) {
                        order.setModel(model_Transfer);
                        orderList.add(order);
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    // Fills the target's declared int, String, double and boolean fields from same-named JSON keys
    public static void inSetter(Object targer, JSONObject item) {

        // getDeclaredFields returns only the class's own fields, not inherited ones. setAccessible
        // lets private fields be written.
        try {
            Field[] arFields = targer.getClass().getDeclaredFields();
            for (Field field : arFields) {
                field.setAccessible(true);
                // Keys that are missing or JSON null are skipped, so the field keeps whatever
                // value it already had.
                if (!item.isNull(field.getName())) {
                    // Matching is by type name: the primitive int is named "int", while a boxed
                    // Integer is "java.lang.Integer" and is not matched. Fields of other types,
                    // such as long or nested objects, are left untouched.
                    if (field.getType().getName().equals("int")) {
                        // org.json coerces numeric strings, so "12" fills an int. A value that
                        // cannot be converted throws, and the catch below then stops filling all
                        // remaining fields.
                        field.setInt(targer, item.getInt(field.getName()));
                    } else if (field.getType().getName().equals("java.lang.String")) {
                        // getString also accepts numbers and booleans and stores their text form.
                        field.set(targer, item.getString(field.getName()));
                    } else if (field.getType().getName().equals("double")) {
                        field.setDouble(targer, item.getDouble(field.getName()));
                    } else if (field.getType().getName().equals("boolean")) {
                        field.setBoolean(targer, item.getBoolean(field.getName()));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first substring keeps length - (length - 3) = 3 characters. Example: "abcdefghijk" gives
     * "abc" + "****" + "hijk". phone must have at least 7 characters.
     */
    public static String phoneHide(String phone) {
        String phonehide = phone.substring(0, phone.length() - phone.substring(3).length());
        phonehide += "****";
        phonehide += phone.substring(7);
        return phonehide;

    }

    /**
     * Reads versionName for the calling app's own package, as declared in its manifest. The flags
     * value 0 requests no extra package details.
     */
    public static String getVersion(Activity mActivity) {

        PackageManager manager = mActivity.getPackageManager();

        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(mActivity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info.versionName;
    }
}
