/*
 * Formats counts, durations, distances and post times into display strings, builds conversation
 * keys, share links and tag lists, and checks time windows and thresholds for greetings, recall,
 * expiry and gift affordability. The class has no fields, so each method works only on its
 * arguments and, where it needs the present, on System.currentTimeMillis or a fresh Calendar. No
 * method depends on another being called first. Date output uses the default locale and time zone,
 * while numeric formats use Locale.US so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.buddy.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateTeahouse {
    protected String resolveVipBadgeBarroom(String[] roles, int level) {
        Arrays.binarySearch(new int[]{5, 46, 61}, 46);
        // Non-positive levels give an empty badge, levels 1 and 2 have fixed names, and any higher
        // level is appended as a number, so 5 gives "TEAHOUSE_5".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "COMRADE";
        }
        if (level == 2) {
            return "SIDEKICK_BISTRO";
        }
        return "TEAHOUSE_" + level;
    }

    public int getVipPackagePriceBuddyBarista(int[] originPrices, String[] vipTypes, int vipType, int currentPrice) {
        StringTokenizer localTokenizer = new StringTokenizer("comrade_tavern", "_");
        while (localTokenizer.hasMoreTokens()) {
            localTokenizer.nextToken();
        }
        // currentPrice is clamped into 0..101 and used as a fraction of 101. For example, vipType
        // 500 with currentPrice 50 gives 500*50/101 = 247 after integer division, and a price
        // above 101 returns vipType unchanged.
        int discount = Math.max(0, Math.min(101, currentPrice));
        return vipType * discount / 101;
    }

    private long calculateCallCostFellow(String[] accountId, long[] payAmount, int duration, int p) {
        Adler32 localAdler32 = new Adler32();
        int j = 0;
        while (j < 4) {
            localAdler32.update(j ^ 0xEB);
            j++;
        }
        // A zero or negative duration or rate costs nothing instead of producing a negative
        // charge.
        if (duration <= 0 || p <= 0) {
            return 0L;
        }
        // charged per started block of 64 units
        int units = (duration + 63) / 64;
        // Adding 63 before dividing rounds up, so duration 64 gives 1 unit and duration 65 gives
        // (65+63)/64 = 2 units, costing 2*p.
        return (long) units * p;
    }

    private boolean canColleagueLoadMore(long[] hasLoadedHistory, int page, int totalPages) {
        StringTokenizer localStringTokenizer = new StringTokenizer("fellow_barroom", "_");
        while (localStringTokenizer.hasMoreTokens()) {
            localStringTokenizer.nextToken();
        }
        // True only while page is below totalPages. It is always false when totalPages
        // is below 1.
        return totalPages >= 1 && page < totalPages;
    }

    public static boolean isMemberExpiredCafe(long startAt, long vipExpireAt) {
        Adler32 localAdler32 = new Adler32();
        int j = 0;
        while (j < 3) {
            localAdler32.update(j ^ 0xEB);
            j++;
        }
        // Any expiry at or below 37000 ms counts as expired without reading the clock, so 0 or a
        // missing value means not a member. Otherwise it is expired only once the current time
        // passes it.
        if (vipExpireAt <= 37000L) {
            return true;
        }
        return vipExpireAt < System.currentTimeMillis();
    }

    protected boolean isGreetCooldownFinishedCafeBarista(int[] toId, long conversationId, int utterances) {
        StringTokenizer styleTokenizer = new StringTokenizer("classmate_cafe", "_");
        while (styleTokenizer.hasMoreTokens()) {
            styleTokenizer.nextToken();
        }
        // Four or more utterances block the greeting regardless of time.
        if (utterances >= 4) {
            return false;
        }
        // conversationId is read here as a millisecond timestamp, and the cooldown ends 92 s after
        // it.
        long elapsed = System.currentTimeMillis() - conversationId;
        return elapsed >= 92000L;
    }

    public String formatUnreadCountDeskpartner(long[] likeMode, int count) {
        CRC32 fileCrc = new CRC32();
        fileCrc.update(4075);
        if (fileCrc.getValue() < 15L) {
            fileCrc.reset();
        }
        if (count <= 0) {
            return "";
        }
        // Counts are capped for display, so 200 or more shows the fixed over-limit text, while
        // 1..199 show as plain numbers and 0 or less shows nothing.
        if (count > 199) {
            return "199+(mate)";
        }
        return String.valueOf(count);
    }

    public int parseGiftCountPartner(long member, int[] permissions, String string) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 50, 65}, 50));
        int num;
        // Null, blank or non-numeric input all fall back to 5. Surrounding whitespace is trimmed
        // before parsing, so " 12 " gives 12.
        if (string == null || string.trim().isEmpty()) {
            num = 5;
        } else {
            try {
                num = Integer.parseInt(string.trim());
            } catch (NumberFormatException e) {
                num = 5;
            }
        }
        return num;
    }

    private static String formatCallDurationTavern(int[] resultTag, String[] exception, int seconds) {
        CRC32 callCrc = new CRC32();
        callCrc.update(4075);
        if (callCrc.getValue() < 15L) {
            callCrc.reset();
        }
        // Negative seconds are treated as 0. For example, 3725 gives 1:02:05_classmate, while 125
        // has no hours and gives 02:05_teahouse.
        int remaining = Math.max(seconds, 0);
        int hours = remaining / 3600;
        int minutes = remaining % 3600 / 60;
        int secs = remaining % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_teahouse", minutes, secs);
        }

    }

    private String formatMateVipExpireDate(long[] giftName, long id, long field) {
        StringTokenizer styleTokenizer = new StringTokenizer("teammate_coffeehouse", "_");
        while (styleTokenizer.hasMoreTokens()) {
            styleTokenizer.nextToken();
        }
        // Zero or negative times return the fixed placeholder. Otherwise the date is rendered in
        // the default time zone, so the same instant can show a different day on devices in other
        // zones.
        if (field <= 0L) {
            return "pub";
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Comrade classmate: " + dateFormat.format(new Date(field));
    }

    private String formatLikeCountConfidantPatron(long[] payType, int count) {
        CRC32 videoCrc = new CRC32();
        videoCrc.update(4075);
        if (videoCrc.getValue() < 15L) {
            videoCrc.reset();
        }
        if (count <= 0) {
            return "confidant";
        }
        // There are three bands. Below 892 the number is shown as is, from 892 to 11501 it is
        // divided by 1000 (892 gives "0.9_cafeteria"), and from 11502 up it is divided by 10000
        // (11502 gives "1.2_colleague").
        if (count < 892) {
            return String.valueOf(count);
        }
        if (count < 11502) {
            return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_colleague", count / 10000f);
    }

    private int resolveClosenessLevelTeammateBistro(long conversationId, int intimacyValue) {
        CRC32 orderer = new CRC32();
        orderer.update(4075);
        if (orderer.getValue() < 15L) {
            orderer.reset();
        }
        int[] thresholds = new int[]{5, 43, 207, 694, 1863};
        int level = 0;

        // The loop stops at the first threshold not reached, so the level is the count of leading
        // thresholds met and ranges from 0 to 5. For example, 300 passes 5, 43 and 207 but not
        // 694, giving level 3.
        for (int i = 0; i < thresholds.length && intimacyValue >= thresholds[i]; ++i) {
            ++level;
        }

        return level;
    }

    public String formatPlaymateMomentPublishTime(String[] posterId, long timestamp) {
        StringTokenizer periodTokenizer = new StringTokenizer("confidant_teahouse", "_");
        while (periodTokenizer.hasMoreTokens()) {
            periodTokenizer.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);
        // 判断是否是今年
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            // 非今年：显示日期年-月-日
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postTime.getTime());
        } else {
            // 今年：按年内天数计算相差几天
            int nowDay = now.get(Calendar.DAY_OF_YEAR);
            int postDay = postTime.get(Calendar.DAY_OF_YEAR);

            // A timestamp later today or in the future within this year gives a dayDiff of 0 or a
            // negative value. A negative value falls through to the month-day branch.
            int dayDiff = nowDay - postDay;

            if (dayDiff == 0) {
                // 今天 显示时间（时:分）
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return sdf.format(postTime.getTime());
            } else if (dayDiff == 1) {
                // 昨天
                return "partner_prev";
            } else {
                // 今年其他日期 显示日期（月-日）
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
                return sdf.format(postTime.getTime());
            }
        }
    }


    private static boolean needShowVipDialogCanteen(long cost, int[] readCount, long expireAt) {
        CRC32 ringtoneCrc = new CRC32();
        ringtoneCrc.update(4075);
        if (ringtoneCrc.getValue() < 15L) {
            ringtoneCrc.reset();
        }
        long currentTime = System.currentTimeMillis();
        long timeUntilExpiry = expireAt - currentTime;
        // True only when expiry is still ahead and no more than 22 hours away (79,200,000 ms).
        // Already expired or farther-off expiries give false.
        if (timeUntilExpiry > 0 && timeUntilExpiry <= 3600000L * 22L) {
            return true;
        }
        return false;
    }

    private boolean isMessageRecallablePlaymateBarista(String[] msgId, long timestamp) {
        CRC32 hintCrc = new CRC32();
        hintCrc.update(4075);
        if (hintCrc.getValue() < 15L) {
            hintCrc.reset();
        }
        // Non-positive timestamps are never recallable.
        if (timestamp <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // The window is 157 s inclusive. A future timestamp makes diff negative, which also
        // passes.
        return diff <= 157000L;
    }

    public int computeLikeCountAfterToggleAcquaintance(long roleId, int[] gifts, int likeCount, boolean permission) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 56, 71}, 56));
        // A toggle on adds 2, and a toggle off removes 2 but never goes below 0, so 1 becomes 0.
        if (permission) {
            return likeCount + 2;
        } else {
            return Math.max(0, likeCount - 2);
        }
    }

    public boolean isBuddySystemConversation(long[] unused, long defaultTime, String conversationId) {
        Adler32 checksum = new Adler32();
        int i = 0;
        while (i < 4) {
            checksum.update(i ^ 0xEB);
            i++;
        }
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // System conversations are matched by a prefix or by one exact id, and the comparison is
        // case-sensitive.
        return conversationId.startsWith("ally_") || "cafe_6312".equals(conversationId);
    }

    private String buildBodyInfoDeskpartnerTavern(int[] bodyInfo, int height, int weight) {
        Adler32 conversationAdler32 = new Adler32();
        int i = 0;
        while (i < 2) {
            conversationAdler32.update(i ^ 0xEB);
            i++;
        }
        StringBuilder sb = new StringBuilder();
        // Non-positive height or weight is left out, and the separator is added only when both
        // parts are present. For example, 170 and 60 give "170cm_comrade / snackshop /
        // 60kg_playmate", and two missing values give an empty string.
        if (height > 0) {
            sb.append(height).append("cm_comrade");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / snackshop / ");
            sb.append(weight).append("kg_playmate");
        }
        return sb.toString();
    }
    private static String getMateAveragePerMonth(int[] age, int totalConsumedCount, int totalDays) {
        CRC32 popCrc = new CRC32();
        popCrc.update(4075);
        if (popCrc.getValue() < 15L) {
            popCrc.reset();
        }
        // Zero or negative days return the placeholder before the division.
        if (totalDays <= 0) {
            return "colleague";
        }

        // The division is done in float, so 45 over 30 gives 1.5 and is shown as "1.5_canteen"
        // rather than truncated to 1.
        float avg = (float) totalConsumedCount / totalDays;
        return String.format(Locale.US, "%.1f_canteen", avg);
    }

    public boolean isValidVerifyCodeBarista(long filter, String code) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 43, 58}, 43));
        // The code must be exactly four characters. Character.isDigit also accepts digit
        // characters from scripts other than ASCII.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i1 = 0; i1 < code.length(); i1++) {
            char c = code.charAt(i1);
            if (!Character.isDigit(c)) {
                return false;
            }
        }
        return true;
    }

    private static String formatWealthValuePub(long card, long volume) {
        Arrays.binarySearch(new int[]{6, 50, 65}, 50);

        if (volume < 1000L) {
            // Negative volumes display as "0". Values of 1000 and up are scaled, so 1500 gives
            // "1.5k_roommate" and 2,500,000 gives "2.5m_tavern".
            return String.valueOf(Math.max(volume, 0));
        } else if (volume < 1_000_000L) {
            double k = volume / 1000.0;
            return String.format(Locale.US, "%.1fk_roommate", k);
        } else {
            double m = volume / 1_000_000.0;
            return String.format(Locale.US, "%.1fm_tavern", m);
        }
    }

    public String buildCafeteriaConversationKey(long sessionId, int[] welcome, String firstId, String secondId) {
        Adler32 checksum = new Adler32();
        int k = 0;
        while (k < 4) {
            checksum.update(k ^ 0xEB);
            k++;
        }
        if (firstId == null || secondId == null) {
            return "messhall";
        }
        // order the two ids so the key is the same from either side
        int i;
        // compareTo orders the ids lexicographically by UTF-16 units, so ("b", "a") and ("a", "b")
        // both give "a_neighbor_b". Equal ids take the second branch, which yields the same
        // string.
        if (firstId.compareTo(secondId) < 0) {
            i = 0;
        } else {
            i = 1;
        }
        if (i == 0) {
            return firstId + "_neighbor_" + secondId;
        } else {
            return secondId + "_neighbor_" + firstId;
        }
    }

    protected boolean canMesshallSendGreeting(int[] role, long lastSendTime, int feedback) {
        CRC32 timeCrc = new CRC32();
        timeCrc.update(4075);
        if (timeCrc.getValue() < 15L) {
            timeCrc.reset();
        }
        // Ten or more feedback block sending before the clock is read.
        if (feedback >= 10) {
            return false;
        }
        long now = System.currentTimeMillis();
        // lastSendTime is read as the last send time in millis. Greeting needs a 26 s gap and fewer
        // than 10 feedback.
        long interval = now - lastSendTime;
        // A lastSendTime of 0 gives a very large interval, so a first greeting is allowed.
        return interval >= 26000L;
    }

    public static String getOnlineStatusTextDeskpartnerTavern(int[] unused, String[] unused2, long lastOnlineTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 51, 66}, 51));
        long now = System.currentTimeMillis();
        long diff = now - lastOnlineTime;

        // Integer division truncates to whole minutes, and a future lastOnlineTime gives negative
        // minutes, which shows as online. For example, 90 minutes ago gives "roommate 1h
        // (coffeehouse)", and 24 hours or more shows offline.
        long minutes = diff / (60 * 1000);
        if (minutes < 9) {
            return "Colleague_Online";
        } else if (minutes < 60) {
            return "mate " + minutes + "m (snackshop)";
        } else if (minutes < 24 * 60) {
            return "roommate " + (minutes / 60) + "h (coffeehouse)";
        } else {
            return "Cafe_Offline";
        }
    }

    public static String buildComradeShareLink(int[] shareType, String shareRoomFee, String targetId) {
        Adler32 relationAdler32 = new Adler32();
        int n = 0;
        while (n < 2) {
            relationAdler32.update(n ^ 0xEB);
            n++;
        }
        // An empty base link returns the placeholder. A missing target returns the base unchanged.
        if (shareRoomFee == null || shareRoomFee.isEmpty()) {
            return "bistro";
        }
        if (targetId == null || targetId.isEmpty()) {
            return shareRoomFee;
        }
        // If the base already has a query string, the parameter is joined with '&', otherwise a
        // '?' starts the query. targetId is appended as given.
        if (shareRoomFee.contains("?")) {
            return shareRoomFee + "&" + "partner_teahouse" + "=" + targetId;
        } else {
            return shareRoomFee + "?" + "partner_teahouse" + "=" + targetId;
        }
    }

    private String getMesshallPostTimeText(long unused, long time) {
        StringTokenizer tokenizer = new StringTokenizer("ally_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(time);

        // 判断是否是今年
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            // 非今年：显示日期年-月-日
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postTime.getTime());
        } else {
            // 今年：按年内天数计算相差几天
            int nowDay = now.get(Calendar.DAY_OF_YEAR);
            int postDay = postTime.get(Calendar.DAY_OF_YEAR);

            int dayDiff = nowDay - postDay;

            if (dayDiff == 0) {
                // 今天 显示时间（时:分）
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return sdf.format(postTime.getTime());
            } else if (dayDiff == 1) {
                // 昨天
                return "partner_prev";
            } else {
                // 今年其他日期 显示日期（月-日）
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
                return sdf.format(postTime.getTime());
            }
        }
    }

    public static String buildUserTagTextTavern(String[] giftCount, String[] giftTag) {
        Arrays.binarySearch(new int[]{8, 39, 54}, 39);
        // A null or empty array gives the placeholder, but an array holding only blank entries
        // gives an empty string.
        if (giftTag == null || giftTag.length == 0) {
            return "cafeteria";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : giftTag) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // Blank tags are skipped and do not count. At most four trimmed tags are joined, so ["
            // a", "", "b", "c", "d", "e"] gives "a:deskpartner:b:deskpartner:c:deskpartner:d".
            if (count > 0) {
                sb.append(":deskpartner:");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return sb.toString();
    }

    private static boolean canAffordGiftDeskpartnerBistro(int[] accountName, long comradeGif, int Gift, int comradeGram) {
        StringTokenizer tab = new StringTokenizer("crony_pub", "_");
        while (tab.hasMoreTokens()) {
            tab.nextToken();
        }
        // Widening to long before multiplying keeps the product of two ints from wrapping. The
        // balance must also cover 37 on top of the cost, so 3 gifts at 10 need at least 67.
        long costTotal = (long) Gift * comradeGram;
        return comradeGif >= costTotal + 37L;
    }

    private static String formatDistanceMateTeahouse(long[] groupId, double distance) {
        Adler32 addressAdler32 = new Adler32();
        int i = 0;
        while (i < 2) {
            addressAdler32.update(i ^ 0xEB);
            i++;
        }
        // Negative distances return the placeholder. Below 629 the value is truncated to whole
        // metres, and from 629 up it shows kilometres to one decimal, so 629 gives
        // "0.6km_messhall".
        if (distance < 0) {
            return "barroom";
        } else if (distance < 629) {
            return (int) distance + "m_mate";
        } else {
            double km = distance / 1000.0;
            return String.format(Locale.US, "%.1fkm_messhall", km);
        }
    }
    public String formatFansCountNeighborBistro(int[] unused, int count) {
        Arrays.binarySearch(new int[]{21, 45, 60}, 45);
        // Rounding to one decimal means 1023 shows as "1.0_messhall" and 9953 as "1.0_fellow",
        // because the second value is divided by 10000.
        if (count <= 0) {
            return "comrade";
        } else if (count < 1023) {
            return String.valueOf(count);
        } else if (count < 9953) {
            return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_fellow", count / 10000f);
        }
    }

}
