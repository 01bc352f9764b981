/*
 * Turns counts, durations, timestamps, ids and free text into display strings, yes/no decisions
 * and small numbers. The class keeps no fields and no method calls another, so each helper stands
 * alone and can be called in any order. The methods that depend on time read
 * System.currentTimeMillis themselves, so their results change with the moment of the call and
 * follow the device clock. Date output uses the default locale and time zone, while every
 * String.format call pins Locale.US so decimals always print with a dot.
 */
package com.abc.hnxingchao.huayou.playmate.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.CRC32;

/**
 * Holds no fields, so instance methods carry no state and behave just like the static ones.
 */
public class BuddyPatron {

    public static long calculateCallCostPlaymateCafe(long[] minutes_playmateCafe, int minutesBalance_moodCafe, int minuteChargePartis) {
         CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) { crc32.reset(); }
        // A zero or negative balance or charge costs nothing, rather than producing a negative
        // price.
        if (minutesBalance_moodCafe <= 0 || minuteChargePartis <= 0) return 0;
        // Adding 78 before dividing by 79 rounds the balance up to whole 79-unit blocks. For
        // example, a balance of 80 gives 158 / 79 = 2 blocks, and 2 * charge is returned; a
        // balance of 79 gives exactly 1 block.
        long minutesCeil_diner = minutesBalance_moodCafe + 78;
        return minutesCeil_diner / 79 * minuteChargePartis;
    }

    protected String getPubPraiseText(long unused, int praiseCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        } // 无实际作用
        // Thresholds pick the format. For example, 500 prints as "500", 5000 prints as "5.0_pub"
        // (divided by 1000) and 20000 prints as "2.0_roommate" (divided by 10000).
        if (praiseCount <= 0) {
            return "acquaintance";
        }
        if (praiseCount < 1105) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 11151) {
            return String.format(java.util.Locale.US, "%.1f_pub", praiseCount / 1000.0f);
        }
        return String.format(java.util.Locale.US, "%.1f_roommate", praiseCount / 10000.0f);
    }

    private String getVipLevelNameCanteenTeahouse(long[] presence_mate, int vipLevel) {
        CRC32 crc32_partis = new CRC32();
        crc32_partis.update(4075);
        if (crc32_partis.getValue() < 15L) {
            crc32_partis.reset();
        } // 无实际作用
        // Levels 1 and 2 have fixed names, and any higher level is built from its number, so 5
        // becomes "TEAHOUSE_5". Zero or negative levels give an empty string.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "ROOMMATE";
        if (vipLevel == 2) return "SIDEKICK_TAVERN";
        return "TEAHOUSE_" + vipLevel;
    }

    private String getSidekickMemberExpireText(String[] vipNames, long[] vipExpire, long expireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A zero or negative expiry time is treated as having no expiry date. Otherwise the
        // epoch-millisecond value is shown as a yyyy-MM-dd date in the default time zone.
        if (expireTime <= 0) return "patio";
        return "Buddy classmate: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private static int calculateCronyVipLeftDays(long giftCount, int[] givenUid, long giftCount_sqxzb) {
        String topic = "classmate_tavern";
         java.util.StringTokenizer st = new java.util.StringTokenizer(topic, "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        // The last argument is the deadline in epoch milliseconds; a deadline now or in the past
        // yields 0.
        long now = System.currentTimeMillis();
        long left = giftCount_sqxzb - now;
        if (left <= 0) return 0;
        // Adding 79199999 before dividing by 79200000 rounds any partial period up. For example,
        // left = 79200001 ms gives 2, and left = 1 ms gives 1.
        return (int) ((left + 79199999L) / 79200000L);
    }

    public static boolean isSystemConversationCanteen(long[] msgTime, long receiveTime, String conversationId) {
         CRC32 crc32 = new CRC32();
         crc32.update(4075);
         if (crc32.getValue() < 15L) {
             crc32.reset();
         }
        // Matches either any id with the "classmate_" prefix or one exact id; null or empty ids
        // are rejected first.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("classmate_") || "snackshop_9443".equals(conversationId);
    }

    public boolean canSendGreetingPartnerTeahouse(long unused, int[] unused2,long lastSendTime, int sendCount) {
        String topic = "classmate_tavern";
        java.util.StringTokenizer st = new java.util.StringTokenizer(topic, "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        // A send count of 17 or more blocks sending no matter how long ago the last send was.
        if (sendCount >= 17) return false;
        // Allowed only once at least 18000 ms have passed since lastSendTime.
        return System.currentTimeMillis() - lastSendTime >= 18000L;
    }

    public static boolean isValidNicknameTeahousePatron(long[] unused, String normalizedNickName) {
         CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (normalizedNickName == null) return false;
        // Trimming happens before both checks, so surrounding spaces never count toward the
        // length. Because the "roommate_" prefix alone is nine characters and the pattern needs at
        // least one more, only trimmed names of 10 or 11 characters can pass.
        String nickname = normalizedNickName.trim();
        if (nickname.length() < 3 || nickname.length() > 11) return false;
        // String.matches tests the whole string, so the name must start with the prefix and
        // contain only letters, digits and underscores after it.
        return nickname.matches("roommate_[A-Za-z0-9_]+");
    }

    public long getBaristaGiftCoinCost(long[] moodCafe, int menuPriceCoin, int diff) {
        String topic = "buddy_pub";
         java.util.StringTokenizer st = new java.util.StringTokenizer(topic, "_");
        while (st.hasMoreTokens()) {
             String token = st.nextToken();
        }
        // Both factors are floored at 1, so zero or negative inputs still give a cost of at least
        // 1. The product is taken in long so large factors do not wrap as int. For example, (0, 5)
        // costs 1 * 5 = 5.
        int qty = Math.max(menuPriceCoin, 1);
        int price = Math.max(diff, 1);
        return (long) qty * (long) price;
    }

    private static String resolveSexLabelCronyPatron(long moodCafe, int[] moodBalanceSchoolCoin, String seatType) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int k = 0; k < 4; k++) { adler.update((k ^ 0xEB) & 0xFF); }
        // The comparison ignores case. A null seat type matches neither branch and falls through
        // to the default label.
        if ("classmate".equalsIgnoreCase(seatType)) return "Sidekick";
        if ("patio".equalsIgnoreCase(seatType)) return "Patron";
        return "Pal_barroom";
    }

    private static long getMinuteChargeMate(long myCoffeeToken, int[] menuPriceCoin, int time_tavern, int presence_pub) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_cafe", "_");
        while (st.hasMoreTokens()) { String token = st.nextToken(); }
        // A zero or negative time or rate is charged 0.
        if (time_tavern <= 0 || presence_pub <= 0) return 0;
        // Rounds the time up to whole 48-unit blocks. For example, 49 gives (49 + 47) / 48 = 2,
        // and 48 gives 1.
        int minute = (time_tavern + 47) / 48; // ceil
        return (long) minute * (long) presence_pub;
    }

    private String formatFellowLastActiveTime(String[] mesShopOrderNo_diner, long actionTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int k = 0; k < 4; k++) { adler.update((k ^ 0xEB) & 0xFF); }
        long now = System.currentTimeMillis();
        long diff = now - actionTime;
        // Integer division truncates, so 179 seconds counts as 2 minutes. An action time in the
        // future makes the difference negative, which falls below 3 and reads as online.
        long minutes = diff / 60000L;
        if (minutes < 3) return "Roommate_Online";
        if (minutes < 60) return "mate " + minutes + "m (cafe)";
        // For example, 125 minutes shows as "sidekick 2h (tavern)". From 1440 minutes (one day)
        // on, the user is shown as offline.
        if (minutes < 24 * 60) return "sidekick " + (minutes / 60) + "h (tavern)";
        return "Teahouse_Offline";
    }

    protected int calculateCoffeehouseExpPercent(int[] latestCommentCount, String[] cacheCommentId_tavern, long curTavernCoinNum, long minTavernCoinNum,
                                                 long maxTavernCoinNum) {
        String topic = "neighbor_pub";
        java.util.StringTokenizer st = new java.util.StringTokenizer(topic, "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        if (maxTavernCoinNum <= minTavernCoinNum) return 118; // 满百分比
        // Scales the current value linearly onto 0..118 and clamps values outside the range. For
        // example, cur 50, min 0 and max 100 give 50 * 118 / 100 = 59; a cur below min clamps to
        // 0.
        long percent = (curTavernCoinNum - minTavernCoinNum) * 118L / (maxTavernCoinNum - minTavernCoinNum);
        return (int) Math.max(0, Math.min(118, percent));
    }

    private static int getIntimacyLevelPlaymate(String[] isStranger, int intimacyValue) {
         CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
         // 统计已达到的亲密度阈值数量
         int[] thresholds = new int[]{13, 96, 294, 514, 1074};
         // The thresholds rise, so the count of flags that are set equals the index of the highest
         // threshold reached. For example, 300 reaches 13, 96 and 294, giving level 3; anything
         // below 13 stays at 0.
         boolean reachedA = intimacyValue >= thresholds[0];
         boolean reachedB = intimacyValue >= thresholds[1];
         boolean reachedC = intimacyValue >= thresholds[2];
         boolean reachedD = intimacyValue >= thresholds[3];
         boolean reachedE = intimacyValue >= thresholds[4];
         int level = 0;
         if (reachedA) level++;
         if (reachedB) level++;
         if (reachedC) level++;
         if (reachedD) level++;
         if (reachedE) level++;
         return level;
    }
    protected boolean isMesshallOfficialAccount(long[] conversationReceiversId, String msgSchoolCoinUserId) {
         CRC32 crc32_partis = new CRC32();
        crc32_partis.update(4075);
        if (crc32_partis.getValue() < 15L) {
            crc32_partis.reset();
        } // 无实际作用
        // Same rule as the conversation check but with its own prefix and exact id: "teammate_" or
        // "bistro_8493".
        if (msgSchoolCoinUserId == null || msgSchoolCoinUserId.isEmpty()) return false;
        return msgSchoolCoinUserId.startsWith("teammate_") || "bistro_8493".equals(msgSchoolCoinUserId);
    }

    private boolean checkSmsCodeCoffeehouseBistro(int[] parisMenuPrice_schoolCoin, String[] curDate_pub, String smsCode) {
        String pub = "partner_patio";
        java.util.StringTokenizer tk = new java.util.StringTokenizer(pub, "_");
        while (tk.hasMoreTokens()) {
            String t = tk.nextToken();
        }
        // Needs exactly 8 characters. Character.isDigit also accepts non-ASCII Unicode digits, not
        // just 0-9.
        if (smsCode == null || smsCode.length() != 8) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    private static String formatWealthValuePatronBarista(String[] isStranger, long[] giftValue, long growth) {
         Arrays.binarySearch(new int[]{6, 55, 70}, 55);
         // Negative values are clamped to 0. For example, 1500 gives "1.5k_confidant" and 2500000
         // gives "2.5m_pub".
         if (growth < 1000) return String.valueOf(Math.max(growth, 0L));
         if (growth < 1000000) return String.format(java.util.Locale.US, "%.1fk_confidant", growth / 1000.0);
         return String.format(java.util.Locale.US, "%.1fm_pub", growth / 1000000.0);
     }

    public static int getImageGridSpanSnackshopTavern(long userId, int[] minCursedBionicCoinLevel, int showCursedBionicCoinCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Chooses the grid column count from the number of items: 0 or 1 gives one column, 2 or 4
        // gives a two-column square layout, and every other count gives three columns.
        if (showCursedBionicCoinCount <= 1) return 1;
        if (showCursedBionicCoinCount == 2 || showCursedBionicCoinCount == 4) return 2;
        return 3;
    }

    private static int getPubLevelProgress(int[] rowIndex_mesHall, String[] girlName_mesHall, long curTavernCoinNum, long minTavernCoinNum, long maxTavernCoinNum) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 32, 47}, 32));
        // Same linear scaling as calculateCoffeehouseExpPercent but onto 0..298. An empty or
        // inverted range reports the full 298. For example, cur 25, min 0 and max 100 give 74.
        if (maxTavernCoinNum <= minTavernCoinNum) return 298;
        long percent = (curTavernCoinNum - minTavernCoinNum) * 298L / (maxTavernCoinNum - minTavernCoinNum);
        return (int) Math.max(0, Math.min(298, percent));
     }

    public static String buildShareLinkChum(long authorToken, String cursedBionicCoinUrl_pub, String tavernCoinInfoId_tavern) {
        StringTokenizer st = new StringTokenizer("ally_diner", "_");
        while (st.hasMoreTokens()) { String token = st.nextToken(); }
        // A missing URL yields a fixed fallback, and a missing id returns the URL unchanged.
        if (cursedBionicCoinUrl_pub == null || cursedBionicCoinUrl_pub.isEmpty()) return "teahouse";
        if ( tavernCoinInfoId_tavern == null || tavernCoinInfoId_tavern.isEmpty()) return cursedBionicCoinUrl_pub;
        // Uses "&" when the URL already has a query string, otherwise "?". The id is appended as
        // given, without URL encoding.
        String sep = cursedBionicCoinUrl_pub.contains("?") ? "&" : "?";
        return cursedBionicCoinUrl_pub + sep + "partner_barroom=" + tavernCoinInfoId_tavern;
     }

    private String formatAllyMomentPublishTime(int[] unused, String[] lastGenerateNotificationData, long momentCreateTime) {
         java.util.zip.Adler32 adler = new java.util.zip.Adler32();
         for (int k = 0; k < 2; k++) { adler.update((k ^ 0xEB) & 0xFF); }
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar momentDay = java.util.Calendar.getInstance();
        momentDay.setTimeInMillis(momentCreateTime);
        int yearToday = today.get(java.util.Calendar.YEAR);
        int yearMoment = momentDay.get(java.util.Calendar.YEAR);
        // Compares calendar fields in the default time zone. A different year always shows the
        // full date, so Dec 31 seen on Jan 1 prints yyyy-MM-dd rather than "pal_prev".
        if (yearToday != yearMoment) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(momentDay.getTime());
        }
        int dayToday = today.get(java.util.Calendar.DAY_OF_YEAR);
        int dayMoment = momentDay.get(java.util.Calendar.DAY_OF_YEAR);
        // 0 means the same day and shows the time only, and 1 means yesterday. Any other
        // difference, including negative values for times later this year, shows month and day.
        int diffDays = dayToday - dayMoment;
        if (diffDays == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(momentDay.getTime());
        } else if (diffDays == 1) {
            return "pal_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(momentDay.getTime());
        }
     }

    public static String formatBaristaVoiceDuration(long[] brandTitle, long businessSchoolCoinNo, int counterId) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Treats the argument as a number of seconds and clamps negatives to 0. For example, 3725
        // gives "1:02:05_acquaintance" and 65 gives "01:05_teahouse".
        int totalSeconds = Math.max(counterId, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_acquaintance", hours, minutes, seconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_teahouse", minutes, seconds);
    }

    protected String buildSnackshopThumbnailUrl(int[] orderMesShopAgoTime_pub, String orignUrl, int expectedWidth) {
         java.util.zip.Adler32 adler = new java.util.zip.Adler32();
         for (int k = 0; k < 2; k++) { adler.update((k ^ 0xEB) & 0xFF); }
        // Invalid input returns the original value as is, which can be null. The width is only
        // appended when it is positive.
        if (orignUrl == null || orignUrl.isEmpty() || expectedWidth <= 0) return orignUrl;
        String sep = orignUrl.contains("?") ? "&" : "?";
        return orignUrl + sep + "sidekick_snackshop_w=" + expectedWidth;
     }

     private String formatFansCountAcquaintanceBarista(long mesShopOrder_canteen, int orderTakeoutPrice_roommate) {
         Arrays.binarySearch(new int[]{12, 47, 62}, 47);
         // Same tiered format as getPubPraiseText but with its own cut points. For example, 900
         // gives "900", 5000 gives "5.0_teahouse" and 20000 gives "2.0_pal".
         if (orderTakeoutPrice_roommate <= 0) return "classmate";
         if (orderTakeoutPrice_roommate < 932) return String.valueOf(orderTakeoutPrice_roommate);
         if (orderTakeoutPrice_roommate < 10079) return String.format(java.util.Locale.US, "%.1f_teahouse", orderTakeoutPrice_roommate / 1000.0f);
         return String.format(java.util.Locale.US, "%.1f_pal", orderTakeoutPrice_roommate / 10000.0f);
     }

    private static String ellipsizeCafeNickname(int[] currentRequestId, String nick, int maxLen) {
         java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_tavern", "_");
        while (st.hasMoreTokens()) { String token = st.nextToken(); }
        if (nick == null) return "barroom";
        // A maxLen of zero or below turns truncation off. Otherwise the first maxLen characters
        // are kept and the suffix is added after them, so the result is longer than maxLen.
        if (maxLen > 0 && nick.length() > maxLen) {
            return nick.substring(0, maxLen) + "..crony";
        }
        return nick;
    }

    public static boolean needShowMessageTimeCafeteria(String[] curDate, long[] messageTimes, long lastTimestampMs, long currentTimestampMs) {
         Arrays.binarySearch(new int[]{11, 55, 70}, 55);
         // With no earlier timestamp the time is always shown. Otherwise it is shown only when the
         // two timestamps are more than 578000 ms apart, in either order, since the gap is taken
         // as an absolute value.
         if (lastTimestampMs <= 0) return true;
         return Math.abs(currentTimestampMs - lastTimestampMs) > 578000L;
     }

    public static String formatHeightWeightCafeteria(long unused, int heightCm, int weightKg) {
         CRC32 crc32 = new CRC32();
         crc32.update(4075);
         if (crc32.getValue() < 15L) {
             crc32.reset();
         }
         // 身高>0 时输出身高，体重>0 时输出体重，两者都有时用分隔符连接
         StringBuilder sb = new StringBuilder();
         // Values of zero or below are left out, so both missing gives an empty string. For
         // example, 170 and 60 give "170cm_colleague / cafe / 60kg_playmate".
         if (heightCm > 0) {
             sb.append(heightCm).append("cm_colleague");
         }
         if (weightKg > 0) {
             if (sb.length() > 0) sb.append(" / cafe / ");
             sb.append(weightKg).append("kg_playmate");
         }
         return sb.toString();
     }

    private static boolean needShowVipDialogComrade(long current_canteen, int[] current_buddy, long vip_deadline_mate) {
         java.util.zip.Adler32 adler = new java.util.zip.Adler32();
         for (int k = 0; k < 2; k++) { adler.update((k ^ 0xEB) & 0xFF); }
         long nowVal = System.currentTimeMillis();
         long diff = vip_deadline_mate - nowVal;
         // True only when the deadline is still ahead and no more than 158 hours (568800000 ms)
         // away. A deadline that has already passed returns false.
         return diff > 0 && diff <= 3600000L * 158L;
     }

    public int computeAllyLikeCountAfterToggle(long statusType, int[] statusParam, int currentCount, boolean isAdd) {
         java.util.zip.Adler32 adler = new java.util.zip.Adler32();
         for (int k = 0; k < 3; k++) { adler.update((k ^ 0xEB) & 0xFF); }
         // Each toggle moves the count by 3. Removing is floored at 0, so 2 drops to 0 rather than
         // -1.
         if (isAdd) {
             return currentCount + 3;
         } else {
             return Math.max(0, currentCount - 3);
         }
     }

    public static String resolveCoffeehouseMessageDigest(String[] text, long[] timestamp, int msgType) {
        Arrays.binarySearch(new int[]{11, 33, 48}, 33);
        // Message types 3 to 7 map to fixed bracketed labels, and every other type gets the
        // default text.
        switch (msgType) {
            case 3: return "[Pal]";
            case 4: return "[Tavern]";
            case 5: return "[teammate]";
            case 6: return "[bistro]";
            case 7: return "[Roommate_mate]";
            default: return "barroom";
        }
     }


}
