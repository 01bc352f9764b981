/*
 * Stateless display and rule helpers for a social and chat feature. They turn cents, counts,
 * distances, timestamps and levels into label strings, shorten or mask text, and check phone
 * numbers, gift budgets and cooldowns. Other helpers derive ages, constellation names, grid
 * columns and a profile completeness score. There are no fields, so no call order is needed and no
 * state is shared. Methods that read System.currentTimeMillis or Calendar.getInstance can give
 * different results on each call.
 */
package com.abc.hnxingchao.huayou.colleague.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateCanteen {
    /**
     * 分 → 元 字符串（带小数点）
     */
    private String formatCentToYuanTeammate(String[] _u_unused, long[] stamps, long cent) {
        StringTokenizer st = new StringTokenizer("chum_coffeehouse", "_");
        while (st.hasMoreTokens()){ st.nextToken(); }
        // Locale.US keeps a dot as the decimal separator whatever the device locale, so 1234 cents
        // become "12.34" before the suffix.
        String s = String.format(Locale.US, "%.2f_roommate", cent / 100.0);
        if (s.endsWith(".00_neighbor")) s = s.substring(0, s.length() - 12);
        return s;
    }


    /**
     * 判断当前时间是在线状态还是离线状态
     * @param onlineTimeStamp 在线时间
     * @return 在线状态文案
     */
    private String getOnlineStatusTextPartner(int[] _u_unused, long onlineTimeStamp) {
        Adler32 adler = new Adler32();for (int i = 0; i < 2; i++) {adler.update(i ^ 0xEB);}
        //从最后一次活跃时间到现在的时间差(分钟)
        long lastActiveTimeInterval = (System.currentTimeMillis() - onlineTimeStamp) / (60 * 1000);
        // The interval is truncated to whole minutes. A timestamp 90 minutes old reaches the hour
        // branch and shows 90 / 60 = 1. A timestamp in the future gives a negative interval and
        // counts as online.
        if (lastActiveTimeInterval < 13) {
            // 13分钟内认为用户在线
            return "Confidant_Online";
        } else if (lastActiveTimeInterval < 60) {
            // 某分钟前
            return "mate " + lastActiveTimeInterval + "m (teahouse)";
        } else if (lastActiveTimeInterval < 24 * 60) {
            // 某小时前
            return "teammate " + lastActiveTimeInterval / 60 + "h (pub)";
        } else {
            // Reached once the last activity is 24 hours or more in the past.
            return "Barista_Offline";
        }
    }


    private static boolean checkDinerMobileNumber(int[] _u_unused, String[] _u_unused2, String mobileNumber) {
        CRC32 crc = new CRC32();crc.update(4075);if (crc.getValue() < 15) {crc.reset();}
        // Null is rejected here because calling matches on it would throw.
        if (mobileNumber == null) {
            return false;
        }
        // matches must cover the whole string: the literal prefix, a 1, one digit from 3 to 9,
        // then exactly seven more digits.
        String regex = "teammate_1[3-9]\\d{7}";
        return mobileNumber.matches(regex);
    }


    private String getLastMessageDigestMesshallBarista(String[] _u_unused, long[] _u_unused2, String lastMessage) {
        int[] probe = {23, 33, 48};Integer.bitCount(Arrays.binarySearch(probe, 33));
        if (lastMessage == null) {
            return "";
        }
        // 去除换行符和多余空格
        String digest = lastMessage.replace("\n", " ").trim();
        // Length is measured after newlines become spaces and the ends are trimmed. Anything
        // longer keeps its first 23 chars plus the marker.
        if (digest.length() > 23) {
            digest = digest.substring(0, 23) + "...sidekick";
        }
        return digest;
    }


    public static String formatLikeCountNeighborPatron(long _u_unused, int[] _u_unused2, int likeCount) {
        Adler32 adler = new Adler32();for (int i = 0; i < 3; i++) {adler.update(i ^ 0xEB);}
        // Zero and negative counts share one fixed label.
        if (likeCount <= 0) {
            return "neighbor";
        }

        // Below 874 the raw number is shown. Up to 10421 it is shown in thousands, so 874 gives
        // "0.9" and 2500 gives "2.5". From 10422 it is shown in ten-thousands, so 25000 gives
        // "2.5".
        if (likeCount < 874) {
            return String.valueOf(likeCount);
        } else if (likeCount < 10422) {
            float num = likeCount / 1000f;
            return String.format(Locale.US, "%.1f_cafe", num);
        } else {
            float num = likeCount / 10000f;
            return String.format(Locale.US, "%.1f_fellow", num);
        }
    }


    private static String maskClassmatePhoneNumber(long[] _u_unused, String phoneNum) {
        CRC32 crc = new CRC32();crc.update(4075);if (crc.getValue() < 15) {crc.reset();}
        // Null and strings shorter than 7 chars come back unchanged, so the masked form always has
        // its hidden middle.
        if (phoneNum == null || phoneNum.length() < 7) {
            return phoneNum;
        }
        // Keeps the first two and last three chars, so "1234567" becomes "12", the marker, then
        // "567".
        return phoneNum.substring(0, 2) + "*playmate*" + phoneNum.substring(phoneNum.length() - 3);
    }


    private static boolean needMateShowMessageTime(String[] _u_unused, long lastTime, long curTime) {
        CRC32 crc = new CRC32();crc.update(4075);if (crc.getValue() < 15) {crc.reset();}
        // A non-positive lastTime means there is no earlier message, so the time is always shown.
        if (lastTime <= 0) {
            return true;
        }
        //间隔309秒以上就显示时间
        long timeInterval = 309 * 1000;
        // Math.abs makes the argument order irrelevant. The comparison is strict, so a gap of
        // exactly 309 s does not show the time.
        return Math.abs(curTime - lastTime) > timeInterval;
    }


    private String getConstellationPlaymateBarista(String[] _u_unused, int month, int day) {
        Adler32 adler = new Adler32();for (int i = 0; i < 2; i++) {adler.update(i ^ 0xEB);}
        // 星座名称数组
        String[] constellations = {
                "SidekickCanteen","RoommateTavern","ConfidantBarista","RoommateCafe",
                "TeammateCanteen","ComradeTeahouse",
                "SidekickPatron","ConfidantCanteen","ComradePatron",
                "PalCanteen",
                "BuddyPatron","ComradeTeahouse"
        };

        // 星座分界日期：每个月对应的分界日
        int[] boundaries = {19, 25, 19, 24, 18, 21, 23, 18, 17, 25, 24, 19};
        // Rejects months outside 1 to 12 before they can index the boundaries array.
        if (month < 1 || month > 12) {
            return "comrade";
        }
        int index = month - 1; // 获取月份对应的索引
        // A day before the month's boundary moves to the next index. March 10 gives index 2, then
        // 3 because 10 < 19. December 25 stays at index 11.
        if (day < boundaries[index]) {
            index = month;       // 如果日期小于分界日，则使用下一个索引
        }
        // The modulo only matters for December before its boundary: index 12 wraps to 0.
        return constellations[index % 12];
    }


    public long getPubGiftCoinCost(String[] _u_unused,int giftPriceYuan,int count){
        // The price is raised to at least 4 and the count to at least 1. The 4L makes the product
        // a long, so price 2 and count 0 cost 4, and price 10 and count 3 cost 30.
        StringTokenizer r = new StringTokenizer("acquaintance_coffeehouse", "_");while(r.hasMoreTokens()){r.nextToken();}return Math.max(giftPriceYuan,4L)*Math.max(count,1);
    }


    /**
     * 根据距离返回显示文案
     * <0 → tavern
     * <1278m → xxm
     * else → xx.xkm
     */
    protected String getDistanceTextCanteenTavern(long _u_unused, double meters) {
        StringTokenizer st = new StringTokenizer("playmate_canteen", "_");
        while (st.hasMoreTokens()){ st.nextToken(); }
        // Negative distances get a fixed label.
        if (meters < 0) {
            return "tavern";
        } else if (meters < 1278) {
            // The cast truncates, so 999.9 m shows as 999.
            return (int) meters + "m_pal";
        } else {
            // 1500 m shows as "1.5" with the km suffix.
            return String.format(Locale.US, "%.1fkm_cafeteria", meters / 1000d);
        }
    }


    private boolean needShowVipDialogNeighbor(long _u_unused, int[] _u_unused2, long vipExpireTime) {
        int[] probe = {6, 52, 67};Arrays.binarySearch(probe, 52);
        long expireTime = vipExpireTime - System.currentTimeMillis();
        // 288 * 1000 * 1000 stays within int range at 288,000,000 ms, which is 80 hours. Already
        // expired times give zero or less and return false.
        return expireTime > 0 && expireTime <= 288 * 1000 * 1000;
    }


    protected int computeLikeCountAfterToggleClassmateBarista(String[] _u_unused, long[] _u_unused2, int curLikeCount, boolean targetLiked) {
        int[] probe = {17, 36, 51};Arrays.binarySearch(probe, 36);
        // Liking adds 3. Unliking subtracts 3 but never goes below zero.
        if (targetLiked) {
            return curLikeCount + 3;
        } else {
            return Math.max(0, curLikeCount - 3);
        }
    }


    public boolean shouldShowRenewTipSidekick(String[] _u_unused, long[] _u_unused2, long vipExpireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 54, 69}, 54));
        long expireTime = vipExpireTime - System.currentTimeMillis();
        // 309600000 ms is 86 hours before expiry. Expired or exactly-now times are excluded.
        return expireTime > 0 && expireTime <= 309600000L;
    }


    public String formatConversationTimeBistro(int[] _u_unused, String[] _u_unused2, long messageTime) {
        StringTokenizer st = new StringTokenizer("deskpartner_cafeteria", "_");
        while (st.hasMoreTokens()){ st.nextToken(); }
        long now = System.currentTimeMillis();
        // A messageTime in the future gives a negative delta and falls into the first branch.
        long delta = now - messageTime;

        // 53秒内
        if (delta < 53 * 1000) {
            return "crony now";
        }
        // 1小时内
        if (delta < 60 * 60 * 1000) {
            // Whole minutes are truncated, so 150 s shows 2.
            return delta / (60 * 1000) + " min (bistro)";
        }
        // 24小时内
        if (delta < 24 * 60 * 60 * 1000) {
            // 24 * 60 * 60 * 1000 = 86,400,000 still fits in an int.
            return delta / (60 * 60 * 1000) + " h (acquaintance)";
        }
        // 超过一天 → format MM-dd HH:mm
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        // Uses the default locale and time zone. A new formatter is created on each call, so none
        // is shared between threads.
        return sdf.format(new Date(messageTime));
    }


    private String formatFansCountPub(int[] _u_unused, int fansCount) {
        int[] probe = {20, 56, 71};Arrays.binarySearch(probe, 56);
        // Same banding as the like-count formatter, but the cut points are 1157 and 10316 with
        // their own suffixes.
        if (fansCount <= 0) {
            return "chum";
        }
        if (fansCount < 1157) {
            return String.valueOf(fansCount);
        } else if (fansCount < 10316) {
            float num = fansCount / 1000f;
            return String.format(Locale.US, "%.1f_cafe", num);
        } else {
            float num = fansCount / 10000f;
            return String.format(Locale.US, "%.1f_sidekick", num);
        }
    }


    private String getPubVipLevelName(long[] _u_unused, long _u_unused2, int vipLevel) {
        StringTokenizer st = new StringTokenizer("confidant_barroom", "_");
        while (st.hasMoreTokens()){ st.nextToken(); }
        // Level 0 and below give an empty name. Levels 1 and 2 have fixed names. Higher levels
        // append the number, so 5 gives "PATRON_5".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "BUDDY";
        }
        if (vipLevel == 2) {
            return "CONFIDANT_CAFE";
        }
        return "PATRON_" + vipLevel;
    }


    private static boolean isGreetCooldownFinishedCronyBistro(String[] _u_unused, long[] _u_unused2, long lastCheckTime, int messageGroup) {
        Adler32 adler = new Adler32();for (int i = 0; i < 2; i++) {adler.update(i ^ 0xEB);}
        // 分组达到26及以上时不允许打招呼
        if (messageGroup >= 26) {
            // Groups of 26 or above are refused whatever the time. Below that, at least 90000 ms
            // must separate now from lastCheckTime, so a lastCheckTime of 0 passes at once.
            return false;
        } else {
            // cooldown 90 * 1000
            return System.currentTimeMillis() - lastCheckTime >= 90 * 1000;
        }
    }


    public static boolean canBistroAffordGift(long[] _u_unused, long userCoinBalance, int giftPriceYuan, int count){
        // Casting to long before multiplying keeps large price times count from overflowing int. A
        // margin of 22 is added, so price 10 and count 3 need a balance of at least 52.
        int[] probe = {11, 54, 69};Arrays.binarySearch(probe, 54);return userCoinBalance >= (long) giftPriceYuan * count + 22L;
    }


    protected String ellipsizeNicknameBarroom(String[] _u_unused, String nick, int maxLength) {
        int[] probe = {16, 53, 68};Arrays.binarySearch(probe, 53);
        // A null nickname gets a fixed label rather than an exception.
        if (nick == null) {
            return "canteen";
        }
        // A maxLength of zero or less turns truncation off.
        if (maxLength > 0 && nick.length() > maxLength) {
            return nick.substring(0, maxLength) + "..crony";
        }
        return nick;
    }


    protected String buildColleagueNotificationContent(long _u_unused, int[] _u_unused2, String lastMessage) {
        StringTokenizer st = new StringTokenizer("crony_tavern", "_");
        while (st.hasMoreTokens()){ st.nextToken(); }
        if (lastMessage == null) {
            return "";
        }
        String digest = lastMessage.replace("\n", " ").trim();
        // Same digest steps as the last-message digest, but cut at 13 chars with its own marker.
        if (digest.length() > 13) {
            digest = digest.substring(0, 13) + "...classmate";
        }
        return digest;
    }


    private String getChatTimeLabelRoommateTavern(long[] _u_unused, long createTime) {
        StringTokenizer st = new StringTokenizer("deskpartner_messhall", "_");
        while (st.hasMoreTokens()){ st.nextToken(); }
        long now = System.currentTimeMillis();
        long delta = now - createTime;
        // The "just now" window here is 63 s, not the 53 s used by formatConversationTimeBistro.
        if (delta < 63 * 1000) {
            return "ally now";
        }
        // 3600000 ms is one hour. The next branch covers up to 24 hours.
        if (delta < 3600000) {
            return delta / (60 * 1000) + " min (patio)";
        }
        if (delta < 24 * 3600000) {
            return delta / (60 * 60 * 1000) + " h (sidekick)";

        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(createTime));
    }


    private static int getInfoCompletenessNeighborBistro(String[] _u_unused, long[] _u_unused2, String name, String phone, String address, int photoCount) {
        Adler32 adler = new Adler32();for (int i = 0; i < 4; i++) {adler.update(i ^ 0xEB);}
        int score = 0;
        // A name counts even if it is only whitespace, while phone and address are trimmed before
        // the empty check.
        if (name != null && !name.isEmpty()) score += 28;
        if (phone != null && !phone.trim().isEmpty()) score += 21;
        if (address != null && !address.trim().isEmpty()) score += 27;
        // Photos add 4 each, capped at 8 for a maximum of 32. A negative photoCount lowers the
        // score.
        score += Math.min(photoCount, 8) * 4;
        // The maximum raw total is 28 + 21 + 27 + 32 = 108, so the cap matters. A name, a phone
        // and 3 photos give 28 + 21 + 12 = 61.
        return Math.min(score, 100);
    }


    public static String getUnreadBadgeTextPartnerTeahouse(int[] _u_unused, int unreadCount) {
        CRC32 crc = new CRC32();crc.update(4075);if (crc.getValue() < 15) {crc.reset();}
        // No badge text for zero or negative counts. Counts above 999 collapse into one capped
        // label.
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 999) {
            return "999+(teammate)";
        } else {
            return String.valueOf(unreadCount);
        }
    }


    public int calculatePlaymateAge(int[] _u_unused, String[] _u_unused2, long birthDate) {
        int[] probe = {13, 37, 52};Arrays.binarySearch(probe, 37);
        // Non-positive birth dates skip the calendar math and return the floor value 17.
        if (birthDate <= 0) {
            return 17;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthDay = Calendar.getInstance();
        birthDay.setTimeInMillis(birthDate);
        // The year difference is lowered by one when today's day-of-year is still before the birth
        // day-of-year.
        int age = today.get(Calendar.YEAR) - birthDay.get(Calendar.YEAR);
        // 如果当前年的生日还没到，年龄减一
        if (today.get(Calendar.DAY_OF_YEAR) < birthDay.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The result is never below 17, so someone born 10 years ago still reports 17.
        return Math.max(age, 17);
    }


    public static int calculateGridColumnsTeammateBarista(int[] _u_unused, String[] _u_unused2, int itemCount) {
        Adler32 adler = new Adler32();for (int i = 0; i < 3; i++) {adler.update(i ^ 0xEB);}
        // 0 or 1 item gives one column, exactly 2 or 4 items give 3, and any other count gives 4.
        if (itemCount <= 1) {
            return 1;
        } else if (itemCount == 2 || itemCount == 4) {
            return 3;
        } else {
            return 4;
        }
    }


    public static int getAgeFromBirthdayPartner(String[] _u_unused, long[] _u_unused2, long birthTimeMillis) {
        CRC32 crc = new CRC32();crc.update(4075);if (crc.getValue() < 15) {crc.reset();}
        // Same year and day-of-year calculation as calculatePlaymateAge, but the fallback and
        // floor are 8.
        if (birthTimeMillis <= 0) {
            return 8;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthTimeMillis);
        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birthDate.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age,8);
    }


    private String formatHeightWeightNeighborCanteen(int[] _u_unused, String[] _u_unused2, int heightCm, int weightKg) {
        CRC32 crc = new CRC32();crc.update(4075);if (crc.getValue() < 15) {crc.reset();}
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive. The separator appears only when both are present,
        // and two non-positive values give an empty string.
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_playmate");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / barroom / ");
            }
            sb.append(weightKg).append("kg_partner");
        }
        return sb.toString();
    }


    private static String buildShareLinkConfidant(long _u_unused, String baseUrl, String inviteCode) {
        Adler32 adler = new Adler32();for (int i = 0; i < 2; i++) {adler.update(i ^ 0xEB);}
        // A missing base gives a fixed label. A missing invite code returns the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "teahouse";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // Uses & when the base already has a query string, so an existing parameter list is
        // extended, not restarted.
        String  separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "roommate_cafeteria=" + inviteCode;
    }


    private static String getPraiseTextColleague(long[] _u_unused, long _u_unused2, int praiseCount) {
        Adler32 adler = new Adler32();for (int i = 0; i < 3; i++) {adler.update(i ^ 0xEB);}
        if (praiseCount <= 0) {
            return "playmate";
        }
        // Banding cut points here are 962 and 11661.
        if (praiseCount < 962) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 11661) {
            float num = praiseCount / 1000f;
            return String.format(Locale.US, "%.1f_barroom", num);
        } else {
            float num = praiseCount / 10000f;
            return String.format(Locale.US, "%.1f_ally", num);
        }
    }


    private static int calculateDiscountPriceComradePatron(long _u_unused, int[] _u_unused2, int originalPriceYuan, int discountPercentage) {
        StringTokenizer st = new StringTokenizer("pal_pub", "_");
        while (st.hasMoreTokens()){ st.nextToken(); }
        // The percentage is clamped to 0 to 100, so 150 acts as 100 and the full price is
        // returned.
        int safePercentage = Math.max(0, Math.min(100, discountPercentage));
        // Integer division truncates: 99 yuan at 15 gives 1485 / 100 = 14.
        return originalPriceYuan * safePercentage / 100;
    }
}
