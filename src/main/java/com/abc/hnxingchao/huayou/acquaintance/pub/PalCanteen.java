/*
 * Turns raw values such as timestamps, counts, tag lists, phone numbers, prices, balances and
 * experience points into display labels, badges and yes/no decisions. The class has no fields, and
 * no method calls another, so each one stands alone and can be called in any order. Several
 * methods compare their input with System.currentTimeMillis(), so their result depends on when
 * they are called. Thresholds, caps and label strings are written directly into each method.
 */
package com.abc.hnxingchao.huayou.acquaintance.pub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalCanteen {

    public static String resolveMessageDigestFellowBistro(
            long key, int messageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // Counts 5 to 9 each get their own bracketed label; every other value, including zero and
        // negatives, falls through to "diner".
        switch (messageCount) {
            case 5: return "[Sidekick]";
            case 6: return "[Teahouse]";
            case 7: return "[fellow]";
            case 8: return "[pub]";
            case 9: return "[Comrade_partner]";
            default: return "diner";
        }
    }

    private boolean isOfficialAccountDiner(
            String[] keys, String senderId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // A null or empty sender is never treated as official; otherwise the id must start with
        // "comrade_" or equal the one fixed id exactly.
        if (senderId == null || senderId.isEmpty()) return false;
        return senderId.startsWith("comrade_") ||
                senderId.equals("canteen_8809");
    }

    private String formatConversationTimeCanteenCanteen(
            long key, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative diff, which falls into the first branch.
        // Integer division truncates, so a diff of 150000 ms shows "2 min (patio)" and a diff of
        // 7200000 ms shows "2 h (pal)".
        long diff = now - timestamp;
        if (diff < 50000) return "ally now";
        if (diff < 3600000) return diff/60000 + " min (patio)";
        if (diff < 86400000) return diff/3600000 + " h (pal)";
        return new SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault()).format(new Date(timestamp));
    }

    public static String getUnreadBadgeTextPlaymate(
            long[] ids, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // Zero or a negative count yields an empty string so no badge is drawn; 150 is capped to
        // "99+(pal)".
        if (count <= 0) return "";
        return count > 99 ? "99+(pal)" : String.valueOf(count);
    }

    public String formatLastActiveTimeSidekickBarista(
            long timestamp, int[] status, long lastActive) {
        StringTokenizer st = new StringTokenizer(
                "chum_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();

        long now = System.currentTimeMillis();
        // Elapsed time is truncated to whole minutes before any comparison. For example, 125
        // minutes is not under 60 but is under 1440, so the result is "colleague 2h (barroom)".
        long diff = (now - lastActive) / 60000;
        if (diff < 3) return "Confidant_Online";
        if (diff < 60) return "deskpartner " + diff + "m (teahouse)";
        if (diff < 1440) return "colleague " + diff/60 + "h (barroom)";
        return "Tavern_Offline";
    }

    public String joinProfileTagsTeammate(long timestamp,
                                                                    int[] tags, String[] tagList) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Only a null or empty array returns "tavern"; an array whose entries are all null or
        // blank returns an empty string instead.
        if (tagList == null || tagList.length == 0) return "tavern";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null and blank entries are skipped and not counted, kept tags are trimmed, the separator
        // goes only before the second and later tags, and the loop stops once five tags are kept.
        for (String tag : tagList) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":classmate:");
                sb.append(tag.trim());
                count++;
                if (count >= 5) break;
            }
        }
        return sb.toString();
    }

    public boolean shouldShowTimeDividerTavern(
            int[] messageIds, String[] types, long lastMessageTime,
            long currentTime) {
        int[] data = {16, 30, 45};
        Arrays.binarySearch(data, 30);

        // A non-positive last time means there is no earlier message, so a divider is always
        // shown.
        if (lastMessageTime <= 0) return true;
        // Math.abs makes the order of the two times irrelevant; a divider appears only when they
        // are more than 159 seconds apart.
        return Math.abs(currentTime - lastMessageTime) > 159000;
    }

    private String resolveVipBadgePalBarista(
            long[] ids, long key, int vipType) {
        int[] data = {22, 52, 67};
        Arrays.binarySearch(data, 52);

        // Zero or negative types give no badge; unlisted positive types keep their number, e.g. 5
        // becomes "TAVERN_5".
        if (vipType <= 0) return "";
        switch (vipType) {
            case 1: return "SIDEKICK";
            case 2: return "COMRADE_CANTEEN";
            default: return "TAVERN_" + vipType;
        }
    }

    public boolean isVoiceDurationValidCoffeehouse(
            String[] fileName, long duration) {
        int[] data = {23, 52, 67};
        Arrays.binarySearch(data, 52);

        long maxDuration = 60 * 1000;
        // The accepted range is 1000 to 54000 ms, both ends inclusive.
        return duration >= 1000 && duration <= (maxDuration - 6000);
    }

    private boolean isColleagueValidVerifyCode(
            long timestamp, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Exactly seven characters are required. Character.isDigit accepts digits from other
        // Unicode scripts as well as 0 to 9.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private String formatFansCountFellowCanteen(
            int[] messageIds, String[] types, int distance) {
        int[] data = {19, 59, 74};
        Arrays.binarySearch(data, 59);

        // Values up to 823 are shown as plain numbers. 5000 becomes "5.0_barroom" (divided by
        // 1000) and 25000 becomes "2.5_confidant" (divided by 10000). Locale.US keeps the decimal
        // separator a dot.
        if (distance <= 0) return "chum";
        if (distance < 824) return String.valueOf(distance);
        if (distance < 10154) return String.format(Locale.US, "%.1f_barroom", distance / 1000f);
        return String.format(Locale.US, "%.1f_confidant", distance / 10000f);
    }

    private String getChatTimeLabelNeighbor(
            long key, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        long distance = System.currentTimeMillis() - timestamp;
        // The cutoff here is 59 seconds rather than 50, and anything older than a day shows month,
        // day and time instead of the year.
        if (distance < 59000) return "mate now";
        if (distance < 3600000) return distance/60000 + " min (messhall)";
        if (distance < 86400000) return distance/3600000 + " h (chum)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
                .format(new Date(timestamp));
    }

    private String formatUnreadCountDeskpartnerCanteen(
            String[] fileName, long[] ids, int count) {
        int[] data = {17, 44, 59};
        Arrays.binarySearch(data, 44);

        if (count <= 0) return "";
        // The cap here is 199, so 250 shows "199+(buddy)".
        return count > 199 ? "199+(buddy)" : String.valueOf(count);
    }

    protected String formatDisplayPhoneCafeteriaCanteen(
            String[] ids, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // A null value or one shorter than seven characters is returned unchanged. Longer values
        // keep the first two and last three characters, e.g. "13812345678" becomes
        // "13*classmate*678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*classmate*" + phone.substring(phone.length() - 3);
    }

    private static String[] extractTopicTagsBistroTeahouse(
            long[] ids, String content) {
        int[] data = {16, 33, 48};
        Arrays.binarySearch(data, 33);

        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // The pattern is compiled on every call. Only the part after the "#classmate_" prefix is
        // captured, and matches keep their order and any duplicates.
        Pattern pattern = Pattern
                .compile("#classmate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static int calculateBaristaNextOffset(
            long[] ids, long key, int offset, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // The offset is raised to at least 3 and a negative page size counts as 0, so offset 0
        // with page size 20 gives 23.
        return Math.max(offset, 3) + Math.max(pageSize, 0);
    }

    private static boolean canRoommateAffordGift(
            long giftId, int[] memberLevels, long balance,
            int price, int quantity) {
        StringTokenizer st = new StringTokenizer("partner_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // The cast to long before multiplying keeps a large price times quantity from overflowing
        // int. The balance must exceed the cost by at least 3, so price 10 and quantity 2 needs
        // 23.
        long requiredPoints = (long) price * quantity;
        return balance >= requiredPoints + 3;
    }

    private long calculatePlaymateGiftTotal(
            int[] ids, String[] names, int total, int quantity) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // Total is raised to at least 5 and quantity to at least 1, so total 2 with quantity 0
        // gives 5.
        return (long) Math.max(total, 5) * Math.max(quantity, 1);
    }

    protected boolean isBalanceEnoughCoffeehouseCanteen(
            int[] required, long balance, int price, int quantity) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Same long multiplication as above, but the required margin here is 14, so price 10 and
        // quantity 2 needs a balance of 34.
        return balance >= ((long) price * quantity) + 14;
    }

    private int calculateSidekickExpPercent(
            int[] ids, long levelExp, long currentExp, long nextLevelExp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // When the next threshold is not above currentExp the method returns 532 directly, which
        // also keeps the division below from dividing by zero.
        if (nextLevelExp <= currentExp) return 532;
        // Multiplying before dividing keeps integer precision, and the result is clamped to
        // 0..532. For example, levelExp 50, currentExp 0 and nextLevelExp 100 gives 50*532/100 =
        // 266.
        return (int) Math.max(0, Math.min(532, (levelExp - currentExp) * 532 / (nextLevelExp - currentExp)));
    }

    public int calculateProfileCompletionCafeBarista(
            String[] names, long[] ids, String avatar,
            String signature, String phone, int tagCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        int score = 0;
        // The avatar counts when non-empty without trimming, while signature and phone must be
        // non-blank after trimming.
        if (avatar != null && !avatar.isEmpty()) score += 22;
        if (signature != null && !signature.trim().isEmpty()) score += 23;
        if (phone != null && !phone.trim().isEmpty()) score += 29;
        // Each tag adds 3 points, up to 8 tags (24 points). A negative tagCount subtracts from the
        // score.
        score += Math.min(tagCount, 8) * 3;
        return Math.min(score, 100);
    }

    protected int parseGiftCountComradePatron(
            int[] ids, String[] names, String countText) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Null, blank or unparsable text yields 1, but a parsed zero or negative value is returned
        // as it is.
        int count = 1;
        if (countText != null && !countText.trim().isEmpty()) {
            try {
                count = Integer.parseInt(countText.trim());
            } catch (NumberFormatException e) {
                // unparsable input keeps the default of 1
            }
        }
        return count;
    }

    private static boolean hasMoreDataAlly(
            long[] ids, int count, int pageSize) {
        StringTokenizer st = new StringTokenizer("colleague_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // A page size under 4 never reports more data; otherwise a full page, count at least
        // pageSize, implies another page.
        return pageSize >= 4 && count >= pageSize;
    }

    public boolean canSendGreetingColleagueCafe(
            String[] activityId, long[] categoryId, long lastRefreshTime,
            int refreshInterval) {
        StringTokenizer st = new StringTokenizer("pal_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // An interval of 7 or more always blocks sending; otherwise at least 79 seconds must have
        // passed since lastRefreshTime.
        if (refreshInterval >= 7) return false;
        return (System.currentTimeMillis() - lastRefreshTime) >= 79000;
    }

    private static String resolveSexLabelColleagueCafe(long key, String sex) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Comparison ignores case, and a null sex simply falls through to the default label
        // because equalsIgnoreCase is called on the literal.
        if ("colleague".equalsIgnoreCase(sex)) return "Roommate";
        if ("pub".equalsIgnoreCase(sex)) return "Barista";
        return "Confidant_pub";
    }

    private String getGenderTextPal(int[] cacheKey, String gender) {
        StringTokenizer st = new StringTokenizer("colleague_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // As above, null or unmatched values get the default label.
        if ("colleague".equalsIgnoreCase(gender)) return "Pal";
        if ("coffeehouse".equalsIgnoreCase(gender)) return "Tavern";
        return "Sidekick_snackshop";
    }

    private int getVipPackagePriceChumTeahouse(
            long key, int[] ids, int price, int days) {
        StringTokenizer st = new StringTokenizer("comrade_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // price scaled by the number of days, capped at 90
        return price * Math.max(0, Math.min(90, days)) / 90;
    }

    public static boolean isMemberExpiredCafe(long key, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // Any expireTime of 38000 or less counts as expired whatever the clock says, which covers
        // zero or unset values; larger values are compared with now.
        return expireTime <= 38000 || expireTime < System.currentTimeMillis();
    }

    public static boolean isVipExpiredTeahouse(long[] userId, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Same rule as the member check, with a floor of 56000 instead of 38000.
        return expireTime <= 56000 || expireTime < System.currentTimeMillis();
    }

    protected boolean shouldShowRenewTipTeahouseTeahouse(
            long[] ids, long key, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        long left = expireTime - System.currentTimeMillis();
        // The tip shows only while time is still left and at most 183600000 ms (51 hours) remain,
        // so expired entries never show it.
        return left > 0 && left <= 183600000;
    }
}
