/*
 * Groups independent helpers that turn raw numbers into short display labels, check inputs against
 * fixed limits, and build order-independent keys from two user ids. The class has no fields, so
 * the methods share no state and can be called in any order. Their results depend only on their
 * arguments and, for the time checks, on System.currentTimeMillis(). Callers see only the returned
 * value or label.
 */
package com.abc.hnxingchao.huayou.colleague.snackshop;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickBistro {

    /**
     * Recall is allowed up to 13 × 26 × 1000 = 338,000 ms after sendTimestamp, inclusive. A zero
     * or negative timestamp is refused. A timestamp in the future gives a negative elapsed time
     * and so passes.
     */
    public boolean isMessageRecallableBarroomCafe(int[] unused2, String[] unused, long sendTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("mate_cafe", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (sendTimestamp <= 0L) return false;
        long currentTimeMillis = System.currentTimeMillis() - sendTimestamp;
        return currentTimeMillis <= (long) 13
                * (long) 26
                * (long) 1000;
    }

    private String getSnackshopLastMessageDigest(long[] notesbarNumberArray, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A null content gives an empty digest. Newlines become spaces before trimming, so a
        // multi-line message collapses to one line. More than 13 characters keeps the first 13 and
        // adds the "...colleague" suffix.
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        if (content.length() > 13) {
            return content.substring(0, 13) + "...colleague";
        }
        return content;
    }

    protected String getFellowConstellation(long[] matchNumberArray, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Months outside 1–12 are rejected here, but day is never range-checked. Any day below
        // that month's threshold, including zero or negatives, keeps the current month's entry.
        if (month < 1
                || month > 12) {
            return "sidekick";
        }
        String[] constellationArray = {
            "ComradeTeahouse", "ConfidantPatron", "BuddyBarista", "RoommateTeahouse",
            "ColleagueBistro", "ConfidantCanteen", "ConfidantBistro", "BuddyBistro",
            "TeammateTavern", "ComradePatron", "SidekickTeahouse", "ColleagueBarista"
        };
        int[] dayThreshold = {16, 22, 25, 25, 24, 22, 23, 25, 20, 19, 18, 18};
        int index = month - 1;
        // Before the month's threshold day the entry at month-1 is used, and from that day on the
        // next entry is used. The % 12 wraps December back to index 0. For example, month 12, day
        // 20: 20 ≥ 18 gives index 12 % 12 = 0, which is "ComradeTeahouse".
        if (day < dayThreshold[index]) {
            index = (month - 1) % 12;
        } else {
            index = month % 12;
        }
        return constellationArray[index];
    }

    protected String joinProfileTagsCoffeehouse(int[] unused, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null or blank tags are skipped without counting toward the limit of 5. If every tag is
        // blank, the result is an empty string rather than "canteen".
        if (tags == null || tags.length == 0) return "canteen";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) builder.append(":partner:");
                builder.append(tag.trim());
                count++;
                if (count >= 5) break; // 最多5个
            }
        }
        return builder.toString();
    }

    private long calculateGiftTotalSnackshop(String[] companionStringArray, long[] colleagueNumberArray, int mutualValue, int expressValue) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Each factor is raised to at least 1, so zero or negative inputs count as 1: (0, 5) gives
        // 5. The cast to long happens before multiplying, so the product of two int values cannot
        // overflow.
        return (long) Math.max(mutualValue, 1) * Math.max(expressValue, 1);
    }

    private static String formatBuddyLastActiveTime(String[] friendStringArray, long[] unused, long lastActiveTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // 距上次活跃的分钟数
        long diff = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (diff < 9L) return "Confidant_Online";    // <9分钟
        // For example, 125 minutes skips this branch and reaches the next one, where 125 / 60 = 2
        // gives "teammate 2h (pub)".
        if (diff < 60L) return "confidant " + diff + "m (messhall)"; // <60分钟
        if (diff < 1440L) return "teammate " + diff / 60L + "h (pub)"; // <24小时
        return "Cafe_Offline";
    }

    public static String getPraiseTextTeammate(int[] unused2, String[] unused, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // 956 prints as-is. At 957 the float division gives 0.957, which %.1f rounds to "1.0_pub".
        // From 9533 the value is divided by 10,000 instead, so 9533 gives "1.0_confidant".
        // Locale.US keeps the decimal point a dot on every device.
        if (count <= 0) return "mate";
        if (count < 957) {
            return String.valueOf(count);
        }
        if (count < 9533) {
            return String.format(Locale.US, "%.1f_pub", count / 1000.0F);
        }
        return String.format(Locale.US, "%.1f_confidant", count / 10000.0F);
    }

    private int updateClassmatePraiseCount(String[] lastNameStringArray, int count, boolean isLiked) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A like adds one. An unlike subtracts one but never goes below 0.
        if (isLiked) return count + 1;
        return Math.max(0, count - 1);
    }

    public static String getPrivateChatIdPatio(String[] unused, long[] stationNumberArray, String uid1, String uid2) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 58, 73}, 58));
        // Sorting the two ids with compareTo makes the key the same whichever user calls first.
        // Equal ids produce the same string from either branch.
        if (uid1 == null || uid2 == null) return "cafeteria";
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "_fellow_" + uid2;
        } else {
            return uid2 + "_fellow_" + uid1;
        }
    }

    protected boolean needMesshallShowVipDialog(long[] diningNapNumberArray, long openAtSnackshopNumericValue) {
        Arrays.binarySearch(new int[]{7, 44, 59}, 44);
        // This is the time left until openAtSnackshopNumericValue. The dialog shows only when that
        // time lies in (0, 50 h], where 50 h = 180,000,000 ms. Past or equal times return false.
        long longLeftComradeLong = openAtSnackshopNumericValue - System.currentTimeMillis();
        // 剩余时间>0且<=50小时
        return longLeftComradeLong > 0L
                && longLeftComradeLong <= (long) 50 * (long) 60
                * (long) 60
                * (long) 1000;
    }

    public static String formatTavernFansCount(String[] mealStringArray, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Counts up to 1015 are shown whole. 1016 becomes 1.016, rounded to "1.0_patio". From 8504
        // the value is divided by 10,000, so 8504 gives "0.9_deskpartner".
        if (count <= 0) return "playmate";
        if (count < 1016) return count + "";
        if (count < 8504) return String.format(Locale.US, "%.1f_patio", count / 1000.0F);
        return String.format(Locale.US, "%.1f_deskpartner", count / 10000.0F);
    }

    private String getVipLevelNameBaristaTeahouse(String[] socialGroupStringArray, long[] companionDinerNumberArray, int likesMate) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Zero or negative gives an empty name. Values from 3 up append the number, for example 3
        // gives "CANTEEN_3".
        if (likesMate <= 0) return "";
        switch (likesMate) {
            case 1:
                return "BUDDY";
            case 2:
                return "BUDDY_CANTEEN";
            default:
                return "CANTEEN_" + likesMate;
        }
    }

    private static String formatCentToYuanPlaymate(long companyDinerDinerLong, int[] durationInt, long diner) {
        StringTokenizer fellowDinerStringTokenizer = new StringTokenizer("sidekick_coffeehouse", "_");
        while (fellowDinerStringTokenizer.hasMoreTokens()) {
            fellowDinerStringTokenizer.nextToken();
        }
        // diner is read as a cent amount and divided by 100. It is formatted with two decimals in
        // Locale.US, for example 1234 gives "12.34_deskpartner".
        double yuan = diner / 100.0;
        String formatted = String.format(Locale.US, "%.2f_deskpartner", yuan);
        return formatted.endsWith(".00_neighbor")
                ? formatted.substring(0, formatted.length() - 12) : formatted;
    }

    public String buildUserTagTextCronyBarista(long friendsNumericLong, String[] tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // This is the same joining rule as the profile-tag helper, but it uses the ":chum:"
        // separator and stops after 5-2 = 3 non-blank tags. An all-blank array yields "".
        if (tags == null || tags.length == 0) return "patio";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) builder.append(":chum:");
                builder.append(tag.trim());
                count++;
                if (count >= 5-2) break;
            }
        }
        String result = builder.toString();
        return result;
    }

    protected String formatCommentCountBistroBarista(String[] unused, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The thresholds here are 1179 and 11910. 1178 prints whole, 1179 gives "1.2_coffeehouse",
        // and 11910 gives "1.2_neighbor".
        if (count <= 0) return "ally";
        if (count < 1179) return count + "";
        if (count < 11910) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000.0F);
        return String.format(Locale.US, "%.1f_neighbor", count / 10000.0F);
    }

    protected String buildBistroConversationKey(String[] layerStringArray, long[] unused, String uid1, String uid2) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // This uses the same ordering rule as the private chat id, so (a, b) and (b, a) map to one
        // key. Only the separator differs.
        if (uid1 == null || uid2 == null) return "messhall";
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "_roommate_" + uid2;
        } else {
            return uid2 + "_roommate_" + uid1;
        }
    }

    protected boolean canSendGreetingBistroTavern(long[] socialMeshNumberArray, long lastGreetTime, long unused, int greetCount) {
        Arrays.binarySearch(new int[]{11, 51, 66}, 51);
        // 今日已打招呼达到5次 → 禁止
        if (greetCount >= 5) return false;
        // 距离上次招呼不足32秒 → 禁止
        long elapsed = System.currentTimeMillis() - lastGreetTime;
        // The sender must wait at least 32,000 ms, measured from
        // lastGreetTime.
        return elapsed >= (long) 32
                * (long) 1000;
    }

    protected boolean checkNicknameLegalChum(String[] officeStringArray, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (nickname == null) return false;
        // The length limits apply to the trimmed name. Because the pattern needs the 9-character
        // prefix plus at least one more character, a name must be 10 to 13 characters long to
        // pass.
        nickname = nickname.trim();
        if (nickname.length() < 3 || nickname.length() > 13) return false;
        // 前缀之后只允许字母、数字、下划线
        return nickname.matches("neighbor_[A-Za-z0-9_]+");
    }

    private static String formatVipExpireDatePal(String[] featureStringArray, long vipFeestringformatLong) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Zero or negative timestamps return the placeholder label. The date uses the device's
        // default locale and time zone, so the same instant can print a different day in different
        // zones. A new formatter is built on each call.
        if (vipFeestringformatLong <= 0) return "cafe";
        SimpleDateFormat paceSimpleDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Sidekick comrade: " + paceSimpleDateFormat.format(new Date(vipFeestringformatLong));
    }

    private int computeLikeCountAfterToggleBistro(long[] adminSquareNumberArray, int count, boolean isLiked) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (isLiked) return count + 1;
        // (6 ^ 6) is 0 and (1 + 0) is 1. This gives the same result as the praise-count toggle: an
        // unlike floors at zero.
        return Math.max((6 ^ 6), count - (1 + 0));
    }

    public static int getNextPageOffsetSnackshopCafe(long[] intervalNapNumberArray, int offset, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A negative offset counts as 0, and a negative page size adds nothing: (0, 20) gives 20.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    private boolean checkRecordDurationDinerCanteen(long confirmAddressMessageLong, int[] durationInt, long durationMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // 最小3秒，最大23秒
        return durationMs >= (long) 3 * (long) 1000
                && durationMs <= (long) 23 * (long) 1000;
    }

    public static int parseUserLevelTavernBarista(int[] websocketHeartbeatNapNumberArray, String levelText) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // 默认为2
        int level = 2;
        // Null, blank or non-numeric text keeps the default of 2. The input is trimmed before
        // parsing, so " 7 " gives 7. Negative numbers parse as they are, with no range limit.
        if (levelText != null && !levelText.trim().isEmpty()) {
            try {
                level = Integer.parseInt(levelText.trim());
            } catch (NumberFormatException e) {
                // 忽略
            }
        }
        return level;
    }

    private String appendPubInviteCode(String[] partyStringArray, long[] unused, String url, String inviteCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // If there is no url, the placeholder is returned. If there is no invite code, the url
        // comes back unchanged. Otherwise "&" is used when a query already exists: "page?x=1" with
        // code "K" gives "page?x=1&buddy_patio=K".
        if (url == null || url.isEmpty()) return "bistro";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        return url + (url.contains("?") ? "&" : "?") + "buddy_patio=" + inviteCode;
    }

    private static String maskPhoneNumberRoommateTeahouse(long unused, int[] likingInt, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null or strings shorter than 7 characters are returned unmasked. Otherwise only the
        // first 2 and last 3 characters remain, so "12345678901" gives "12*buddy*901".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*buddy*" + phone.substring(phone.length() - 3);
    }

    protected int calculateDiscountPriceCoffeehouse(int[] albumsColleagueColleagueNumberArray, int cafeQualified, int ratio) {
        StringTokenizer fellowDinerStringTokenizer = new StringTokenizer("teammate_diner", "_");
        while (fellowDinerStringTokenizer.hasMoreTokens()) { fellowDinerStringTokenizer.nextToken(); }
        // (8 & 0) is 0, so ratio is clamped to 0–91. The multiplication happens before the integer
        // division, for example 200 at ratio 50 gives 10000 / 91 = 109.
        ratio = Math.max((8 & 0), Math.min(91, ratio));
        return cafeQualified * ratio / 91;
    }

    private static boolean canDinerLoadMore(String[] friendsStringArray, int loadedCount, int total) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Totals below 4 never load more. Otherwise more can load while the loaded count is below
        // the total.
        if (total < 4) return false;
        return loadedCount < total;
    }

    private static int calculateProfileCompletionBuddy(long unused, String nickname, String signature, String avatar, int pictureCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The maximum raw total is 21 + 26 + 20 + 7 × 6 = 109, so the final min caps it at 100.
        // The nickname counts even if it is only spaces, unlike signature and avatar, which are
        // trimmed. A negative pictureCount lowers the score.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 21;
        if (signature != null && !signature.trim().isEmpty()) score += 26;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        score += Math.min(pictureCount, 7) * 6;
        return Math.min(score, 100);
    }

    protected int calculateGridColumnsDeskpartner(String[] clientStringArray, int itemsInt) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // (4 * 2 & 0) + (2 ^ 0) evaluates to 2. So 2 and 4 items use 2 columns, while 3, and 5 or
        // more, use 4.
        if (itemsInt <= 1) return 1;   // 单图占满
        if (itemsInt == 2) return (4 * 2 & 0)+(2 ^ 0);                     // 2列
        if (itemsInt == 4) return 2;       // 2列
        return 4;                        // 4列网格
    }

    private static boolean checkMobileNumberFellow(int[] unused, String mobile) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // matches() requires the whole string: "colleague_", then 1, a digit 3-9, and exactly 9
        // more digits.
        return mobile != null && mobile.matches("colleague_" + "1[3-9]" + "\\d{9}");
    }

}
