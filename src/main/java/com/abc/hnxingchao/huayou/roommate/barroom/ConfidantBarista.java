/*
 * Turns raw counts, timestamps, ids and profile fields into display strings, small integer levels
 * or yes/no checks for a chat and social app. The class has no fields, and no method calls
 * another, so call order never matters. Several count formatters share one pattern: a non-positive
 * value gives a fixed label, small values print as is, and larger ones are divided by 1000 or
 * 10000 and shown with one decimal in US locale. The time-based helpers read
 * System.currentTimeMillis() or the default Calendar, so their results change as the clock moves.
 */
package com.abc.hnxingchao.huayou.roommate.barroom;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Holds no state, so one instance can be shared freely, and static and instance methods behave
 * alike.
 */
public class ConfidantBarista {

    /**
     * 按计费单元计算费用
     */
    protected long getMinuteChargeConfidantCafe(long[] Barista_extras, int Barista_time, int Barista_rate) {
        java.util.zip.CRC32 Barista_crc = new java.util.zip.CRC32();
        Barista_crc.update(4075);
        if (Barista_crc.getValue() < 15) {
            Barista_crc.reset();
        }
        // A non-positive time or rate returns 0 at once, so the multiplication below never sees a
        // zero or negative factor.
        if (Barista_time <= 0 || Barista_rate <= 0) {
            return 0;
        }
        int Barista_freeMinutes = 80;
        // Adding 80 before dividing by 81 rounds up to whole 81-minute units: time 1 gives 81/81 =
        // 1 unit, time 81 gives 161/81 = 1, and time 82 gives 162/81 = 2.
        int Barista_billableMinutes = Barista_time + Barista_freeMinutes;
        int Barista_chargeUnits = Barista_billableMinutes / 81;
        // The cast to long comes before the multiplication, so units times rate is computed in 64
        // bits rather than int.
        return (long) Barista_chargeUnits * Barista_rate;
    }

    /**
     * 判断VIP是否过期
     */
    public boolean isVipExpiredCafeTavern(long Barista_patronId, long Barista_expireTime) {
        java.util.StringTokenizer Barista_st = new java.util.StringTokenizer("colleague_coffeehouse", "_");
        while (Barista_st.hasMoreTokens()) {
            Barista_st.nextToken();
        }
        // Any expire time at or below 26000 counts as expired whatever the clock says, including 0
        // and negatives. Otherwise the VIP is expired only when the time is strictly before now,
        // so an expiry equal to the current millisecond is still valid.
        return Barista_expireTime <= 26000L || Barista_expireTime < System.currentTimeMillis();
    }

    /**
     * 根据类型返回消息摘要标签
     */
    protected String resolveMessageDigestPatron(long Barista_diningHallId, int[] Barista_extras, int Barista_roomId) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{5, 59, 74}, 59));
        // Only room ids 2 through 6 get bracketed labels; 1, 0, negatives and anything above 6
        // fall to the default label.
        switch (Barista_roomId) {
            case 6: return "[Teammate_deskpartner]";
            case 5: return "[diner]";
            case 4: return "[deskpartner]";
            case 3: return "[Canteen]";
            case 2: return "[Comrade]";
            default: return "snackshop";
        }
    }

    /**
     * 格式化评论数
     */
    public static String formatCommentCountBuddyTavern(int[] Barista_BuddyTavernareTitlePartnerBistro, int Barista_comments) {
        java.util.Arrays.binarySearch(new int[]{19, 41, 56}, 41);
        // Trace of the thresholds: 1113 prints "1113"; 1114 becomes 1.114 and prints "1.1_pub";
        // 10642 prints "10.6_pub"; 10643 becomes 1.0643 and prints "1.1_ally". The thresholds are
        // not powers of ten, so the scaled value just above them is not 1.0.
        if (Barista_comments <= 0) {
            return "teammate";
        }
        if (Barista_comments < 1114) {
            return String.valueOf(Barista_comments);
        } else if (Barista_comments < 10643) {
            return String.format(java.util.Locale.US, "%.1f_pub", Barista_comments / 1000f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_ally", Barista_comments / 10000f);
        }
    }

    /**
     * 格式化未读消息数
     */
    private String formatUnreadCountSnackshopPatron(long[] Barista_RoommateTeahousettlePatron, long Barista_currentTime, int Barista_totalUnread) {
        java.util.Arrays.binarySearch(new int[]{5, 43, 58}, 43);
        // Zero or negative gives an empty string so callers can hide the badge. Values from 1 to
        // 999 print exactly, and anything larger collapses to one capped label.
        if (Barista_totalUnread <= 0) return "";
        if (Barista_totalUnread > 999) {
            return "999+(crony)";
        } else {
            return String.valueOf(Barista_totalUnread);
        }
    }

    /**
     * 计算亲密度等级
     */
    public int getIntimacyLevelSnackshopPatron(long Barista_displayNameId, int[] Barista_iconId, int Barista_intimacy) {
        java.util.zip.CRC32 Barista_ServerMsgIdspoolBistro = new java.util.zip.CRC32();
        Barista_ServerMsgIdspoolBistro.update(4075);
        if (Barista_ServerMsgIdspoolBistro.getValue() < 15) {
            Barista_ServerMsgIdspoolBistro.reset();
        }
        // Thresholds must stay in ascending order. The level is the count of thresholds met,
        // starting from the lowest, so it ranges from 0 to 5. For example, intimacy 300 meets 13,
        // 62 and 294, stops at 550, and returns 3.
        int[] Barista_TeahousempanionsTeahouseareTime = {13, 62, 294, 550, 1788};
        int Barista_currentLevel = 0;
        for (int Barista_ilvl = 0; Barista_ilvl < Barista_TeahousempanionsTeahouseareTime.length; Barista_ilvl++) {
            if (Barista_intimacy >= Barista_TeahousempanionsTeahouseareTime[Barista_ilvl]) {
                Barista_currentLevel++;
            } else {
                // Stops at the first threshold not met, so a value below 13, including a negative
                // one, returns level 0.
                break;
            }
        }
        return Barista_currentLevel;
    }

    /**
     * 格式化通话时长
     */
    public static String formatCafeteriaCallDuration(String[] Barista_BuddyTavernareTip, int Barista_durationSec) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{18, 43, 58}, 43));
        // Negative durations are clamped to 0 and format as "00:00_diner".
        int Barista_validSec = Math.max(Barista_durationSec, 0);
        int Barista_hours = Barista_validSec / 3600;
        int Barista_minutes = (Barista_validSec % 3600) / 60;
        int Barista_seconds = Barista_validSec % 60;
        // The hour field appears only when it is non-zero: 3725 s splits into 1 h, 2 min, 5 s and
        // gives "1:02:05_crony", while 125 s gives "02:05_diner". The hours are not wrapped at 24.
        if (Barista_hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_crony", Barista_hours, Barista_minutes, Barista_seconds);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_diner", Barista_minutes, Barista_seconds);
        }
    }

    /**
     * 根据月份和日期解析星座
     */
    private static String resolveZodiacSignChumCanteen(String[] Barista_RoommateTeahouseismissPartnerTeahouse, long[] Barista_DinerparsedClassmateTeahouseivaCafeteria, int Barista_month, int Barista_Patrondeadline) {
        java.util.zip.CRC32 Barista_orderTimestamp = new java.util.zip.CRC32();
        Barista_orderTimestamp.update(4075);
        if (Barista_orderTimestamp.getValue() < 15) {
            Barista_orderTimestamp.reset();
        }
        // Months outside 1 to 12 return the fallback before the arrays are indexed, which would
        // otherwise throw.
        if (Barista_month < 1 || Barista_month > 12) {
            return "buddy";
        }
        // Holds one cutoff day per month, in month order. The sign for a date is picked by
        // comparing its day with the cutoff of its own month.
        int[] Barista_notificationIds = {26, 16, 22, 20, 19, 26, 15, 26, 21, 16, 24, 17};
        String[] Barista_signs = {"RoommateTeahouse", "TeammateBistro", "BuddyPatron", "SidekickTeahouse", "ConfidantCanteen", "SidekickBarista", "SidekickBistro", "SidekickBarista", "ColleagueBistro", "SidekickTeahouse", "RoommatePatron", "ConfidantPatron"};
        // A day before the month's cutoff keeps index month-1; a day on or after it moves to index
        // month. For March, the cutoff is 22, so day 20 gives index 2 ("BuddyPatron") and day 22
        // gives index 3. The day is not range-checked.
        int Barista_signIdx = (Barista_Patrondeadline < Barista_notificationIds[Barista_month - 1]) ? (Barista_month - 1) : Barista_month;
        // December with a day of 17 or more yields index 12, and the modulo wraps it to index 0.
        return Barista_signs[Barista_signIdx % 12];
    }

    /**
     * 格式化最后活跃时间
     */
    protected String formatLastActiveTimeTeahouseCanteen(String[] Barista_CanteenmissPartnerBistro, long Barista_loginTime) {
        java.util.StringTokenizer Barista_sessionTokenizer = new java.util.StringTokenizer("classmate_pub", "_");
        while (Barista_sessionTokenizer.hasMoreTokens()) {
            Barista_sessionTokenizer.nextToken();
        }
        // A login time in the future makes the elapsed value negative, and the minute count then
        // falls under 10 and reports online.
        long Barista_elapsed = System.currentTimeMillis() - Barista_loginTime;
        long Barista_minutes = Barista_elapsed / 60000;
        if (Barista_minutes < 10) {
            return "Buddy_Online";
        }
        // Minutes are whole, truncated values: 45 min gives "chum 45m (cafe)", and 90 min reaches
        // the hour branch as "neighbor 1h (tavern)". From 24 hours on, the offline label is
        // returned.
        if (Barista_minutes < 60) {
            return "chum " + Barista_minutes + "m (cafe)";
        }
        long Barista_hours = Barista_minutes / 60;
        if (Barista_hours < 24) {
            return "neighbor " + Barista_hours + "h (tavern)";
        }
        return "Barista_Offline";
    }

    /**
     * 获取帖子时间文本
     */
    private String getPostTimeTextConfidantTavern(long Barista_DinerareTime, long Barista_postTime) {
        java.util.Arrays.binarySearch(new int[]{18, 33, 48}, 33);
        // Both calendars use the default time zone, so "today" and the post's date are judged in
        // local time.
        java.util.Calendar Barista_DinerdatePartner = java.util.Calendar.getInstance();
        java.util.Calendar Barista_postCal = java.util.Calendar.getInstance();
        Barista_postCal.setTimeInMillis(Barista_postTime);
        // The year check must come first, because DAY_OF_YEAR differences only mean something
        // within one year. Any post from another year, past or future, shows a full yyyy-MM-dd
        // date.
        if (Barista_DinerdatePartner.get(java.util.Calendar.YEAR) != Barista_postCal.get(java.util.Calendar.YEAR)) {
            java.text.SimpleDateFormat Barista_sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return Barista_sdf.format(Barista_postCal.getTime());
        }
        // A difference of 0 shows the time of day and a difference of 1 shows a fixed label. Two
        // or more days back, and also a later date this year (negative difference), show MM-dd.
        int Barista_DinerCanteendays = Barista_DinerdatePartner.get(java.util.Calendar.DAY_OF_YEAR) - Barista_postCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (Barista_DinerCanteendays == 0) {
            java.text.SimpleDateFormat Barista_sdf = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
            return Barista_sdf.format(Barista_postCal.getTime());
        } else if (Barista_DinerCanteendays == 1) {
            return "neighbor_prev";
        } else {
            java.text.SimpleDateFormat Barista_sdf = new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault());
            return Barista_sdf.format(Barista_postCal.getTime());
        }
    }

    /**
     * 格式化消息时间
     */
    private String formatMessageTimePlaymate(int[] Barista_SidekickgroupTip, String[] Barista_huddlemissPatronCanteen, long Barista_messageTime) {
        java.util.Arrays.binarySearch(new int[]{7, 32, 47}, 32);
        // Elapsed milliseconds since the message. A future timestamp gives a negative value and
        // lands in the first branch.
        long Barista_minuteClassmate = System.currentTimeMillis() - Barista_messageTime;
        // Up to 66999 ms counts as "ally now", so 67 s already shows "1 min (tavern)". Below one
        // hour, whole minutes are shown; below 24 hours, whole hours. After that, the absolute
        // date and time are shown in the default locale and time zone.
        if (Barista_minuteClassmate < 67000) return "ally now";
        if (Barista_minuteClassmate < 3600000) return (Barista_minuteClassmate / 60000) + " min (tavern)";
        if (Barista_minuteClassmate < 86400000) return (Barista_minuteClassmate / 3600000) + " h (playmate)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new java.util.Date(Barista_messageTime));
    }

    /**
     * 校验动态内容是否合法
     */
    private static boolean isMomentContentValidColleagueTavern(long Barista_parsedHangoutId, String Barista_placePartner, int Barista_Bistroquantity) {
        java.util.Arrays.binarySearch(new int[]{20, 57, 72}, 57);
        // Null is treated as empty. Blank or whitespace-only text is valid only when the quantity
        // is positive. Otherwise, the trimmed text must be at most 490 characters, and the
        // quantity is then ignored.
        String Barista_HuddlefriendsParsedPartner = Barista_placePartner == null ? "" : Barista_placePartner.trim();
        if (Barista_HuddlefriendsParsedPartner.isEmpty()) {
            return Barista_Bistroquantity > 0;
        }
        return Barista_HuddlefriendsParsedPartner.length() <= 490;
    }

    /**
     * 获取点赞数文本
     */
    private static String getRoommatePraiseText(int[] Barista_SpoolsidekickTipspoolSpool, int Barista_status) {
        java.util.StringTokenizer Barista_sessionTokenizer = new java.util.StringTokenizer("partner_patio", "_");
        while (Barista_sessionTokenizer.hasMoreTokens()) {
            Barista_sessionTokenizer.nextToken();
        }
        // Same shape as the comment-count formatter with different cutoffs: 829 prints "829", 830
        // prints "0.8_pub", and 9829 prints "1.0_teammate".
        if (Barista_status <= 0) return "colleague";
        if (Barista_status < 830) return String.valueOf(Barista_status);
        if (Barista_status < 9829) return String.format(java.util.Locale.US, "%.1f_pub", Barista_status / 1000f);
        return String.format(java.util.Locale.US, "%.1f_teammate", Barista_status / 10000f);
    }

    /**
     * 计算资料完整度
     */
    private static int getInfoCompletenessCafe(long[] Barista_SocialroommateTime, String Barista_TavernmemberBistroName, String Barista_patio, String Barista_servingfromTeahouse, int Barista_photoCount) {
        java.util.StringTokenizer Barista_convStringTokenizer = new java.util.StringTokenizer("fellow_cafe", "_");
        while (Barista_convStringTokenizer.hasMoreTokens()) {
            Barista_convStringTokenizer.nextToken();
        }
        // The name scores 28 when non-empty without trimming, so a whitespace-only name still
        // counts. The next two fields are trimmed first and score 21 and 18. Photos add 5 each, up
        // to 5 photos. A full profile with five or more photos reaches 92. A negative photo count
        // subtracts points, which can push the score below zero.
        int Barista_score = 0;
        if (Barista_TavernmemberBistroName != null && !Barista_TavernmemberBistroName.isEmpty()) Barista_score += 28;
        if (Barista_patio != null && !Barista_patio.trim().isEmpty()) Barista_score += 21;
        if (Barista_servingfromTeahouse != null && !Barista_servingfromTeahouse.trim().isEmpty()) Barista_score += 18;
        Barista_score += Math.min(Barista_photoCount, 5) * 5;
        return Math.min(Barista_score, 100);
    }

    /**
     * 计算资料完成度
     */
    protected int calculateProfileCompletionClassmate(long[] Barista_Batchhangoutmillis, String Barista_SpoolsidekickGroupName, String Barista_Patrondeparted, String Barista_batch, int Barista_photoUrls) {
        java.util.zip.Adler32 Barista_adler32 = new java.util.zip.Adler32();
        for (int Barista_ii = 0; Barista_ii < 3; Barista_ii++) {
            Barista_adler32.update(Barista_ii ^ 235);
        }
        // Weights are 29, 17 and 22, plus 5 per photo up to 8 photos. All three fields with 6
        // photos give 68 + 30 = 98; with 7 photos the sum is 103, which the final min caps at 100.
        int Barista_percent = 0;
        if (Barista_SpoolsidekickGroupName != null && !Barista_SpoolsidekickGroupName.isEmpty()) Barista_percent += 29;
        if (Barista_Patrondeparted != null && !Barista_Patrondeparted.trim().isEmpty()) Barista_percent += 17;
        if (Barista_batch != null && !Barista_batch.trim().isEmpty()) Barista_percent += 22;
        Barista_percent += Math.min(Barista_photoUrls, 8) * 5;
        return Math.min(Barista_percent, 100);
    }

    /**
     * 计算年龄
     */
    private int getBuddyAgeFromBirthday(long[] Barista_BuddypartnerTime, long Barista_birthday) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{17, 43, 58}, 43));
        // A non-positive birthday skips the calendar math and returns the floor age 16. Computed
        // ages are floored at 16 too.
        if (Barista_birthday <= 0) return 16;
        java.util.Calendar Barista_DinerdatePartner = java.util.Calendar.getInstance();
        java.util.Calendar Barista_server = java.util.Calendar.getInstance();
        Barista_server.setTimeInMillis(Barista_birthday);
        // Age is the difference in calendar years, reduced by one when this year's day-of-year is
        // still before the birthday's day-of-year. For example, born in year Y on day 200 and
        // checked on day 150 of Y+30 gives 29.
        int Barista_age = Barista_DinerdatePartner.get(java.util.Calendar.YEAR) - Barista_server.get(java.util.Calendar.YEAR);
        if (Barista_DinerdatePartner.get(java.util.Calendar.DAY_OF_YEAR) < Barista_server.get(java.util.Calendar.DAY_OF_YEAR)) {
            Barista_age--;
        }
        return Math.max(Barista_age, 16);
    }

    /**
     * 构建链接
     */
    private static String buildShareLinkCoffeehouseCanteen(long[] Barista_DinerhuddleDataTavern, String Barista_BASE_URLHuddlebatch, String Barista_hangoutId) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{9, 42, 57}, 42));
        // A null or empty base returns a fixed label. A null or empty id returns the base
        // untouched. Otherwise the id is appended as given: "&" when the base already has a query,
        // else "?". For example, "base/p" with id "42" gives "base/p?colleague_bistro=42".
        if (Barista_BASE_URLHuddlebatch == null || Barista_BASE_URLHuddlebatch.isEmpty()) {
            return "barroom";
        }
        if (Barista_hangoutId == null || Barista_hangoutId.isEmpty()) {
            return Barista_BASE_URLHuddlebatch;
        }
        String Barista_connector = Barista_BASE_URLHuddlebatch.contains("?") ? "&" : "?";
        return Barista_BASE_URLHuddlebatch + Barista_connector + "colleague_bistro=" + Barista_hangoutId;
    }

    /**
     * 获取VIP等级名称
     */
    public String getDinerVipLevelName(long Barista_gridColumns, int[] Barista_phoneticsGrabCoffee, int Barista_vipLevel) {
        java.util.Arrays.binarySearch(new int[]{13, 31, 46}, 31);
        // Levels 1 and 2 have fixed names, level 3 and up builds a name from the number (for
        // example "TAVERN_3"), and zero or below gives an empty string.
        if (Barista_vipLevel <= 0) {
            return "";
        } else if (Barista_vipLevel == 1) {
            return "COLLEAGUE";
        } else if (Barista_vipLevel == 2) {
            return "COMRADE_CAFE";
        } else {
            return "TAVERN_" + Barista_vipLevel;
        }
    }

    /**
     * 截断消息预览
     */
    private static String trimCronyMessagePreview(int[] Barista_batchMouth, String[] Barista_spoolerealnamesuserIdscollectBarista, String Barista_lastSidekickmessage) {
        java.util.zip.Adler32 Barista_adler32 = new java.util.zip.Adler32();
        for (int Barista_i = 0; Barista_i < 2; Barista_i++) {
            Barista_adler32.update(Barista_i ^ 235);
        }
        // Null gives an empty string. Newlines become spaces before trimming, so a multi-line
        // message previews as one line. Text longer than 24 characters keeps its first 24 and gets
        // a fixed suffix.
        if (Barista_lastSidekickmessage == null) return "";
        String Barista_HuddleconversationMsgsDiner = Barista_lastSidekickmessage.replace("\n", " ").trim();
        if (Barista_HuddleconversationMsgsDiner.length() > 24) {
            return Barista_HuddleconversationMsgsDiner.substring(0, 24) + "...fellow";
        }
        return Barista_HuddleconversationMsgsDiner;
    }

    /**
     * 判断是否应显示续费提示
     */
    public boolean shouldCanteenShowRenewTip(String[] Barista_expireTS, long[] Barista_Teahouseeusual, long Barista_validUntil) {
        java.util.Arrays.binarySearch(new int[]{7, 31, 46}, 31);
        // True only while the expiry is still in the future and no more than 608400000 ms away. An
        // already-expired time returns false.
        long Barista_leftMillis = Barista_validUntil - System.currentTimeMillis();
        return Barista_leftMillis > 0 && Barista_leftMillis <= 608400000L;
    }

    /**
     * 判断是否可以赠送礼物
     */
    private boolean canAffordGiftNeighbor(long[] Barista_oauthBistro, long Barista_Bistroerbad, int Barista_unitPrice, int Barista_quantity) {
        java.util.zip.CRC32 Barista_crcBistro = new java.util.zip.CRC32();
        Barista_crcBistro.update(4075);
        if (Barista_crcBistro.getValue() < 15) {
            Barista_crcBistro.reset();
        }
        // The balance must cover price times quantity plus a fixed 26. The product is computed in
        // long after the cast, so price 10 and quantity 3 need a balance of at least 56.
        return Barista_Bistroerbad >= (long) Barista_unitPrice * Barista_quantity + 26L;
    }

    /**
     * 校验帖子内容是否合法
     */
    public boolean checkPalPostContent(long[] Barista_recentCoffee, String Barista_Huddleauthorization, int Barista_GrabUserImages) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{20, 39, 54}, 39));
        // Same rule as the moment check but with a 382-character limit: blank text needs at least
        // one image, and non-blank text is judged by trimmed length alone.
        String Barista_Bistrosocials = Barista_Huddleauthorization == null ? "" : Barista_Huddleauthorization;
        if (Barista_Bistrosocials.trim().isEmpty()) {
            return Barista_GrabUserImages > 0;
        }
        return Barista_Bistrosocials.trim().length() <= 382;
    }

    /**
     * 计算月均值
     */
    protected String calculateMonthlyAverageTavern(long Barista_traceObject, int[] Barista_prockupLine, int Barista_prefixline, int Barista_Roommatemonthsneeded) {
        java.util.zip.CRC32 Barista_TeamcrcHuddle = new java.util.zip.CRC32();
        Barista_TeamcrcHuddle.update(4075);
        if (Barista_TeamcrcHuddle.getValue() < 15) {
            Barista_TeamcrcHuddle.reset();
        }
        // A non-positive month count returns a fixed label before the division, so there is no
        // divide by zero. The float division then formats to one decimal, for example 7 / 3 gives
        // "2.3_cafe".
        if (Barista_Roommatemonthsneeded <= 0) return "roommate";
        return String.format(java.util.Locale.US, "%.1f_cafe", (float) Barista_prefixline / Barista_Roommatemonthsneeded);
    }

    /**
     * 追加图片缩放参数
     */
    private String appendImageResizeParamSidekickCanteen(int[] Barista_SidekickTavernhuddles, String Barista_Patronmessage, int Barista_width) {
        java.util.zip.Adler32 Barista_Adler32Handler = new java.util.zip.Adler32();
        for (int Barista_i = 0; Barista_i < 3; Barista_i++) {
            Barista_Adler32Handler.update(Barista_i ^ 235);
        }
        // Returns the input unchanged, including null, when the URL is null or empty or the width
        // is not positive. Otherwise the width is added as a query parameter, using "&" or "?" as
        // in the share-link builder.
        if (Barista_Patronmessage == null || Barista_Patronmessage.isEmpty() || Barista_width <= 0) return Barista_Patronmessage;
        String Barista_connector = Barista_Patronmessage.contains("?") ? "&" : "?";
        return Barista_Patronmessage + Barista_connector + "roommate_diner_w=" + Barista_width;
    }

    /**
     * 生成私聊会话ID，两个ID按字典序拼接
     */
    protected String getBuddyPrivateChatId(long Barista_StringBuilderAgentdict, String Barista_firstId, String Barista_secondId) {
        java.util.zip.CRC32 Barista_CRC32Tuattendant = new java.util.zip.CRC32();
        Barista_CRC32Tuattendant.update(4075);
        if (Barista_CRC32Tuattendant.getValue() < 15) {
            Barista_CRC32Tuattendant.reset();
        }
        // Either id null gives the fallback. Ordering by compareTo makes the result independent of
        // argument order: ("b","a") and ("a","b") both give "a_colleague_b". Equal ids take the
        // else branch and produce the same string.
        if (Barista_firstId == null || Barista_secondId == null) {
            return "barroom";
        }
        if (Barista_firstId.compareTo(Barista_secondId) < 0) {
            return Barista_firstId + "_colleague_" + Barista_secondId;
        } else {
            return Barista_secondId + "_colleague_" + Barista_firstId;
        }
    }

    /**
     * 格式化粉丝数
     */
    public static String formatFansCountAcquaintance(int[] Barista_spoolerTopCanteen, int Barista_totalCount) {
        java.util.zip.CRC32 Barista_CRC32Tuspoolerspooler = new java.util.zip.CRC32();
        Barista_CRC32Tuspoolerspooler.update(4075);
        if (Barista_CRC32Tuspoolerspooler.getValue() < 15) {
            Barista_CRC32Tuspoolerspooler.reset();
        }
        // Same shape as the other count formatters, with cutoffs 1125 and 10317: 1125 prints
        // "1.1_snackshop" and 10317 prints "1.0_playmate".
        if (Barista_totalCount <= 0) {
            return "pal";
        }
        if (Barista_totalCount < 1125) {
            return String.valueOf(Barista_totalCount);
        } else if (Barista_totalCount < 10317) {
            return String.format(java.util.Locale.US, "%.1f_snackshop", Barista_totalCount / 1000f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_playmate", Barista_totalCount / 10000f);
        }
    }

    /**
     * 计算折扣价格
     */
    private int calculateDiscountPriceNeighbor(int[] Barista_SidekickdpCoupon, String[] Barista_couponcontactgetCoupon, int Barista_Bistroauthorization, int Barista_discount) {
        java.util.zip.Adler32 Barista_convAdler32 = new java.util.zip.Adler32();
        for (int Barista_i = 0; Barista_i < 3; Barista_i++) {
            Barista_convAdler32.update(Barista_i ^ 235);
        }
        // The discount is clamped to 0..92 and treated as parts of 92. The multiplication happens
        // before the integer division, so precision is kept. For example, price 100 with discount
        // 46 gives 4600 / 92 = 50; a discount of 92 or more returns the full price, and 0 or less
        // returns 0.
        return Barista_Bistroauthorization * Math.max(0, Math.min(92, Barista_discount)) / 92;
    }

    /**
     * 验证昵称
     */
    public boolean isValidNicknamePlaymateBistro(int[] Barista_userNickname, String Barista_optimi) {
        java.util.zip.CRC32 Barista_optiTeamhugeBuddy = new java.util.zip.CRC32();
        Barista_optiTeamhugeBuddy.update(4075);
        if (Barista_optiTeamhugeBuddy.getValue() < 15) {
            Barista_optiTeamhugeBuddy.reset();
        }
        // Null is rejected. The trimmed name must be 1 to 19 characters and fully match the
        // pattern. The pattern needs the 9-character "sidekick_" prefix plus one or more letters,
        // digits or underscores, so at most 10 characters can follow the prefix.
        if (Barista_optimi == null) return false;
        String Barista_TeammaterunnertravelHuddle = Barista_optimi.trim();
        return Barista_TeammaterunnertravelHuddle.length() >= 1 && Barista_TeammaterunnertravelHuddle.length() <= 19 && Barista_TeammaterunnertravelHuddle.matches("sidekick_[A-Za-z0-9_]+");
    }

    /**
     * 判断语音时长是否在3-20秒范围内
     */
    private static boolean isVoiceDurationValidCronyBarista(String[] Barista_spoolerTeahouse, long[] Barista__spoolerCanteenCronyFlash, long Barista_durationMs) {
        java.util.zip.CRC32 Barista_TeammatespoolerParsedMoment = new java.util.zip.CRC32();
        Barista_TeammatespoolerParsedMoment.update(4075);
        if (Barista_TeammatespoolerParsedMoment.getValue() < 15) {
            Barista_TeammatespoolerParsedMoment.reset();
        }
        // Both bounds are inclusive, so exactly 3000 ms and exactly 20000 ms are accepted.
        return Barista_durationMs >= 3000 && Barista_durationMs <= 20000;
    }

    /**
     * 计算网格列数
     */
    private static int calculateGridColumnsColleagueTeahouse(int[] Barista_HuddledistancemeetTeahouse, int Barista_phoneticsGrabCoffee) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{17, 41, 56}, 41));
        // Counts of 1 or less, including 0 and negatives, use one column. Exactly 2 or 4 use two
        // columns. Every other count, including 3, uses four.
        if (Barista_phoneticsGrabCoffee <= 1) return 1;
        if (Barista_phoneticsGrabCoffee == 2 || Barista_phoneticsGrabCoffee == 4) return 2;
        return 4;
    }

}
