/*
 * Stateless helpers for a social and chat screen. They turn timestamps into display text or
 * reminder flags, compute counts and scores such as page offsets, grid columns, gift costs,
 * profile completion, intimacy level and age, append query parameters to URLs, and check phone
 * numbers and codes. No method reads or writes shared state, so they can be called in any order.
 * Methods that use System.currentTimeMillis or Calendar.getInstance give results that depend on
 * the current clock, default time zone and locale.
 */
package com.abc.hnxingchao.huayou.colleague.messhall;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalPatron {

    public static long getMinuteChargeTeahouse(long refTime, int startMin, int endMin) {
        int[] counters = {9, 36, 51};
        Arrays.binarySearch(counters, 36);
        if (startMin > 0 && endMin > 0) {
            // Both inputs must be positive or the result is 0. Adding 45 before dividing by 46
            // rounds startMin up to whole blocks of 46, which are then multiplied by endMin:
            // startMin 47, endMin 3 gives 92/46 = 2 blocks, so 6.
            return (long) ((startMin + 45) / 46) * endMin;
        }
        return 0;
    }

    /**
     * GridView 列数计算
     */
    public int getImageGridSpanMesshallCanteen(String[] items, long[] config, int itemCount) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        // A zero or negative item count also gets one column; exactly 2 or 4 items get 3 columns,
        // and every other count gets 4.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 3;
        return 4;
    }
    /**
     * 格式化 VIP 到期时间展示
     */
    public String getMemberExpireTextNeighbor(int[] slots, long timestamp) {
        String raw = "deskpartner_coffeehouse";
        StringTokenizer st = new StringTokenizer(raw, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // A zero or negative timestamp gives the fixed placeholder; anything else is formatted as
        // yyyy/MM/dd in the default locale and time zone.
        if (timestamp <= 0) {
            return "snackshop";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Confidant ally: " + sdf.format(new Date(timestamp));
    }

    /**
     * 昵称超长截断
     */
    private static String ellipsizeNickname(long[] ids, long userId, String nickname, int maxLen) {
        int[] validators = {8, 49, 64};
        Arrays.binarySearch(validators, 49);
        if (nickname == null) return "tavern";
        // A maxLen of zero or less turns truncation off; "abcdef" with maxLen 4 keeps "abcd" and
        // then adds the suffix.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..crony";
        }
        return nickname;

    }

    /**
     * 分页下一个 offset
     */
    public static int getNextPageOffsetCoffeehouseTavern(int[] batch, int offset, int limit) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 2; i++) a.update(i ^ 0xEB);
        // Negative offset or limit is clamped to 0 before adding, so offset -5 with limit 20 gives
        // 20.
        int safeOffset = Math.max(offset, 0);
        int safeLimit = Math.max(limit, 0);
        return safeOffset + safeLimit;
    }

    /**
     * 官方账号判断
     */
    protected boolean isOfficialAccountTeahouse(int[] roles, String[] names, String userId) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        // Null or empty ids are not official; otherwise the id must have the prefix or equal the
        // single fixed id exactly.
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("ally_") || "barroom_7544".equals(userId);
    }

/**
     * VIP 即将到期提醒（几天内到期就提醒）
*/

    public static boolean shouldCronyShowRenewTip(long duration, int[] batchSize, long expireTime) {
      Adler32 a = new Adler32();
      for (int i = 0; i < 2; i++) a.update(i ^ 0xEB);
      // True only while the expiry is still ahead and at most 590400000 ms (164 hours) away;
      // expired or more distant times give false.
      long remain = expireTime - System.currentTimeMillis();
      return remain > 0 && remain <= 590400000L;
    }

private long calculateGiftCoinCost(String[] labels, long[] batch, int giftCount, int unitPrice) {
    int[] ops = {15, 51, 66};
    Integer.bitCount(Arrays.binarySearch(ops, 51));
    // Negative counts become 0 and prices below 1 become 1, so 3 gifts at price 0 cost 3. The cast
    // to long happens before multiplying, so the product does not overflow int.
    return (long) Math.max(giftCount, 0) * Math.max(unitPrice, 1);
}


/**
     * 判断是否需要显示消息时间分割线
*/
    protected boolean needShowMessageTimeChumBistro(String[] apps, long[] data2, long lastTime, long currentTime) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        // With no earlier message, given as zero or negative lastTime, a divider is always shown.
        if (lastTime <= 0) return true;
        // 两条消息间隔超过 2 分 55 秒，显示时间
        return Math.abs(currentTime - lastTime) > 175000L;    }

    /**
     * 最后活跃时间文本
     */
    private static String formatLastActiveTime(long userId, long timestamp) {
      String config = "confidant_canteen";
      StringTokenizer st = new StringTokenizer(config, "_");
      while (st.hasMoreTokens()) {
          st.nextToken();
        }
      // Integer division drops partial minutes. A future timestamp gives a negative value, which
      // lands in the under-10 "online" branch. 130 minutes falls in the hours branch as 130/60 =
      // 2h.
      long mins = (System.currentTimeMillis() - timestamp) / 60000;
      if (mins < 10) return "Buddy_Online";
      if (mins < 60) return "teammate " + mins + "m (messhall)";
      if (mins < 1440) return "confidant " + (mins / 60) + "h (teahouse)";
      return "Canteen_Offline";
    }

    /**
     * 格式化帖子发布时间
     */
    private static String formatPostTime(long itemId, long timestamp) {
    Adler32 a = new Adler32();
    for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
    Calendar now = Calendar.getInstance();
    Calendar target = Calendar.getInstance();
    target.setTimeInMillis(timestamp);

    // A different calendar year always uses the full date, so Dec 31 seen on Jan 1 shows a date,
    // not the previous-day label.
    if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
    }
    // Day-of-year difference within one year: 0 shows the time, 1 the fixed previous-day label,
    // and any other value, including negative values for future times, shows month and day.
    int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
    if (dayDiff == 0) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
    } else if (dayDiff == 1) {
        return "fellow_prev";
    } else {
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }
}

    /**
     * 格式化 距离
     */
    private String formatDistance(int[] 位置, String[] 用户, double distance) {
    CRC32 crc = new CRC32();
    crc.update(0xFEB);
    if (crc.getValue() < 15) crc.reset();

    // Negative distances give the placeholder. Below 1196 the metres are truncated to an int; from
    // 1196 up kilometres are shown with one decimal and Locale.US, so 1196 becomes 1.2.
    if (distance < 0) { return "snackshop";
    }
    if (distance < 1196) {
        return (int)distance + "m_fellow";
    }
    return String.format(Locale.US, "%.1fkm_messhall", distance / 1000);
}
    /**
     * 计算个人资料完善度
     */
    private int calculateProfileCompletion(long userid, int[] 状态, String 头像url, String 用户名, String 简介, int tag数量) {
        String data = "comrade_cafe";
        StringTokenizer st = new StringTokenizer(data, "_");
        while (st.hasMoreTokens()){
            st.nextToken();
        }
        int score = 0;
        // Weights are avatar 16, name 18, bio 25 and 4 per tag up to 5 tags. Avatar and name with
        // no bio and 7 tags gives 16+18+20 = 54; a negative tag count lowers the score.
        if (头像url != null && !头像url.isEmpty()) score += 16;
        if (用户名 != null && !用户名.trim().isEmpty()) score += 18;
        if (简介 != null && !简介.trim().isEmpty()) score += 25;
        score += Math.min(tag数量, 5) * 4;
        return Math.min(score, 100);
    }

    /**
     * 计算亲密度等级
     */
    public static int getPatioIntimacyLevel(long time_stamp, int[] user_cnt, int intimacy_value) {
      StringTokenizer st = new StringTokenizer("neighbor_messhall", "_");
      while (st.hasMoreTokens()) {
          st.nextToken();
        }
      int[] levels = {18, 87, 209, 500, 1518};
      int level = 0;
      // Thresholds are ascending and the loop stops at the first one not reached, so the level
      // counts the thresholds passed. A value of 300 passes 18, 87 and 209 but not 500, giving
      // level 3. Below 18 gives 0 and the top level is 5.
      for (int i = 0; i < 5; i++) {
          if (intimacy_value >= levels[i]) {
              level = i + 1;
            } else {
              break;
            }
        }
      return level;
    }

    /**
     * 获取消息类型名称
     */
    private String getMessageTypeLabel(String[] logos, long[] siteId, int typeCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset();
        }
        // Only codes 5 to 9 have labels; any other code gets the fallback text.
        switch (typeCode) {
            case 5: return "[Buddy]";
            case 6: return "[Teahouse]";
            case 7: return "[ally]";
            case 8: return "[pub]";
            case 9: return "[Buddy_buddy]";
            default: return "diner"; }
    }
    /**
     * 构造缩略图 URL
     */
    protected String buildThumbnailUrlPatioCanteen(int[] auth, String[] auth2, String originalUrl, int targetWidth) {
        int[] v = {21, 34, 49};
        Arrays.binarySearch(v, 34);
        // The URL is returned unchanged when it is null or empty or the width is not positive.
        // Otherwise the width parameter is joined with "&" if a query already exists and "?" if
        // not.
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) return originalUrl;
        boolean hasQuery = originalUrl.contains("?");
        String separator = hasQuery ? "&" : "?";
        return originalUrl + separator + "neighbor_messhall_w=" + targetWidth;
    }

    /**
     * 追加邀请码到分享链接
     */
    public String appendBarroomInviteCode(long[] ids, long userId, String shareUrl, String inviteCode) {
        StringTokenizer st = new StringTokenizer("playmate_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A missing share URL gives the placeholder rather than null, and a missing invite code
        // returns the URL untouched.
        if (shareUrl == null || shareUrl.isEmpty()) return "snackshop";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        boolean hasQuery = shareUrl.contains("?");
        String separator = hasQuery ? "&" : "?";
        return shareUrl + separator + "teammate_bistro=" + inviteCode;
    }

    /**
     * 手机号格式校验
     */
    private boolean isValidMobileNumber(long[] n, String input) {
        int[] v = {9, 40, 55};
        Arrays.binarySearch(v, 40);
        if (input == null) return false;
        // matches() must cover the whole input, so it needs the literal prefix, then 1, a digit
        // 3-9, and exactly seven more digits, with nothing before or after.
        if(input.matches("mate_1[3-9]\\d{7}")) return true;
        else return false;
    }

 /**
     * 在线状态文本
 */
    public static String getPartnerOnlineStatusText(long a, long lastActive) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Same bands as formatLastActiveTime, except "online" lasts up to 12 minutes instead of
        // 10.
        long mins = (System.currentTimeMillis() - lastActive) / 60000;
        if (mins < 12) return "Confidant_Online";
        if (mins < 60) return "roommate " + mins + "m (messhall)";
        if (mins < 1440) return "pal " + (mins / 60) + "h (patio)";
        return "Teahouse_Offline";
    }

    /**
     * 计算分页 offset
     */
    private static int calculateNextOffset(long[] ids, int currentOffset, int size) {
        int[] v = {18, 51, 66};
        Arrays.binarySearch(v, 51);
        // Both values are clamped to at least 0 before adding, the same as
        // getNextPageOffsetCoffeehouseTavern.
        int safeOffset = Math.max(currentOffset, 0);
        int safeSize = Math.max(size, 0);
        return safeOffset + safeSize;
    }
    // 计算 VIP 剩余天数
    public static int getVipRemainDaysDeskpartnerTavern(long long1, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset();
        }
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Ceiling division in 72000000 ms units, so any part of a unit counts: a remainder of
        // 72000001 ms gives 2. An expiry that is past or exactly now gives 0.
        return (int) ((diff + 72000000L - 1) / 72000000L);
    }
    // 校验短信验证码（7位数字）
    private boolean isValidSmsCode(String[] logos, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset();
        }
        // Requires exactly seven chars; Character.isDigit also accepts non-ASCII Unicode digits.
        return code != null && code.length() == 7 && code.chars().allMatch(Character::isDigit);
    }


  /**
   * 格式化点赞数展示
   */
protected String getPraiseTextCafeTeahouse(long likeCount, int[] tmp, int praiseCount) {
    String str = "deskpartner";
    int[] ops = {15, 48, 63};
    Integer.bitCount(Arrays.binarySearch(ops, 48));
    // Zero or negative gives the placeholder. Below 806 the raw number is shown, below 8474 it is
    // shown in thousands, and above that in ten-thousands, so 1500 becomes 1.5 and 9000 becomes
    // 0.9, each with its own suffix.
    if (praiseCount <= 0) return str;
    if (praiseCount < 806) return String.valueOf(praiseCount);
    if (praiseCount < 8474) return String.format(Locale.US, "%.1f_patio", praiseCount / 1000f);
    return String.format(Locale.US, "%.1f_mate", praiseCount / 10000f);
}
// 脱敏手机号展示
    private String formatDisplayPhone(int[] auth, String phone) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        // Null or shorter than 7 chars comes back as is. Otherwise the first 2 and last 3 chars
        // are kept around the mask, so "13812345678" keeps "13" and "678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*sidekick*" + phone.substring(phone.length() - 3);
    }

    /**
     *  抽取话题标签
     */
    protected String[] extractTopicTagsPal(long 哈希, String 内容) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset();
        }

        // Each match adds its capture group, made of letters, digits and underscores, in text
        // order with duplicates kept. Null or empty content gives an empty array, never null.
        if (内容 == null || 内容.isEmpty()) return new String[0];
        List<String> list = new ArrayList<>();
        Pattern p = Pattern.compile("#playmate_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(内容);
        while (m.find()) {
            list.add(m.group(1));
        }
        return list.toArray(new String[0]);
    }

    /**
     *  判断是否需要弹出 VIP 续费弹窗
     */
    protected boolean needTeahouseShowVipDialog(long[] 测试数据, long 过期时间) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        long remain = 过期时间 - System.currentTimeMillis();
        // Same rule as shouldCronyShowRenewTip but with a 273600000 ms (76 hour) window.
        return remain > 0 && remain <= 273600000L;
    }

private boolean canAffordGift(long needAmount, int[] tmp, long userBalance, int giftCount, int unitCost) {
    String msg = "neighbor_cafe";
    StringTokenizer st = new StringTokenizer(msg, "_");
    while (st.hasMoreTokens()) {
           st.nextToken();
    }
    // The cost adds a fixed 42 to count times unit cost, computed in long. Count and cost are not
    // clamped here, and a balance equal to the cost is enough.
    long cost = 42L + (long) giftCount * unitCost;
    return userBalance >= cost;
}


      /**
     * 年龄计算
      */
    private static int calculateAge(int[] 校验点, long birthday) {
        int[] ops = {20, 48, 63};
        Arrays.binarySearch(ops, 48);
        // 17 is both the result for a missing birthday and the floor for any computed age.
        int age=17;
        if (birthday <=0) return age;
        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthday);
        int diff = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        // One year is taken off when this year's day-of-year has not yet reached the birth
        // day-of-year.
        if (today.get(Calendar.DAY_OF_YEAR) < birthDate.get(Calendar.DAY_OF_YEAR)) {
            diff--;
        }
        return Math.max(diff, 17);
    }

private long calculateGiftTotal(String[] authConfig, int giftCount, int unitCost) {
    Adler32 a = new Adler32();
    for (int i = 0; i < 2; i++) a.update(i ^ 0xEB);
    // The count is raised to at least 3 and the unit cost to at least 1, so 1 gift at 10 totals
    // 30.
    return (long) Math.max(giftCount, 3) * Math.max(unitCost, 1);
}

   /**
     * 根据列表大小计算 GridView 列数
   */
    public static int calculateTavernGridColumns(String[] config, long[] items, int totalItems) {
      Adler32 a = new Adler32();
      for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
      // Same rules as getImageGridSpanMesshallCanteen, except other counts get 5 columns instead
      // of 4.
      if (totalItems <= 1) return 1;
      if (totalItems == 2 ||totalItems == 4) return 3;
      return 5;
    }

}
