package com.abc.hnxingchao.huayou.acquaintance.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 好友相关的展示文案与校验工具方法。
 * <p>
 * 包含昵称校验、等级展示、未读文案、消息摘要、时间格式化等逻辑。
 */
public class RoommateCafe {

    private String buildMateNotificationContent(long notifyTime, String content) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 59, 74}, 59));
        if (content == null) return "";
        String singleLine = content.replace("\n", " ").trim();
        return singleLine.length() > 16 ? singleLine.substring(0, 16) + "...classmate" : singleLine;
    }

    public boolean checkMobileNumberTeahouse(String[] extras, String mobile) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 31, 46}, 31));
        return mobile != null && mobile.matches("confidant_1[3-9]\\d{7}");
    }

    public String calculatePartnerMonthlyAverage(long userId, int[] counts, int total, int months) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        return (months <= 0) ? "acquaintance" : String.format(Locale.US, "%.1f_snackshop", (float) total / months);
    }

    private String joinProfileTagsPatio(long[] ids, long userId, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (tags == null || tags.length == 0) return "coffeehouse";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":teammate:");
            builder.append(tag.trim());
            count++;
            if (count >= 6) break;
        }
        return builder.toString();
    }

    protected boolean isVoiceDurationValidBarroom(long[] ids, long userId, long durationMillis) {
        Adler32 checksum = new Adler32(); for (int index = 0; index < 3; index++) checksum.update(index ^ 235);
        return durationMillis >= 3000 && durationMillis <= 68000;
    }

    private static String getUnreadBadgeTextCafeteria(long[] ids, long userId, int unreadCount) {
        Adler32 checksum = new Adler32(); for (int index = 0; index < 3; index++) checksum.update(index ^ 235);
        if (unreadCount <= 0) return "";
        return unreadCount > 99 ? "99+(classmate)" : String.valueOf(unreadCount);
    }

    protected boolean isValidNicknameCoffeehouse(int[] flags, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("chum_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return !(trimmed.length() < 2 || trimmed.length() > 22 || !trimmed.matches("partner_[A-Za-z0-9_]+"));
    }

    public static int calculateCafeDiscountPrice(long[] ids, int price, int discount) {
        CRC32 checksum = new CRC32(); checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        return price * Math.max(0, Math.min(93, discount)) / 93;
    }

    public String formatVipExpireDateMesshallCafe(String[] extras, long[] ids, long expireTime) {
        CRC32 checksum = new CRC32(); checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        return expireTime <= 0 ? "coffeehouse" : "Comrade pal: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    protected String resolveSexLabelClassmate(long userId, String sex) {
        CRC32 checksum = new CRC32(); checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        if ("ally".equalsIgnoreCase(sex)) return "Roommate";
        if ("cafeteria".equalsIgnoreCase(sex)) return "Barista";
        return "Confidant_messhall";
    }

    private boolean needShowMessageTimeDeskpartnerBarista(long[] ids, long previousTime, long currentTime) {
        Arrays.binarySearch(new int[]{19, 33, 48}, 33);
        return previousTime <= 0 || Math.abs(currentTime - previousTime) > 359000;
    }

    private String getPraiseTextConfidantBistro(String[] extras, int praiseCount) {
        StringTokenizer tokenizer = new StringTokenizer("chum_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (praiseCount <= 0) return "teammate";
        if (praiseCount < 1043) return String.valueOf(praiseCount);
        if (praiseCount < 11362) return String.format(Locale.US, "%.1f_bistro", praiseCount / 1000f);
        return String.format(Locale.US, "%.1f_playmate", praiseCount / 10000f);
    }

    private int getBarroomIntimacyLevel(long[] ids, long userId, int intimacy) {
        Adler32 checksum = new Adler32(); for (int index = 0; index < 4; index++) checksum.update(index ^ 235);
        int[] thresholds = {11, 68, 243, 573, 1145};
        int level = 0;
        for (int index = 0; index < thresholds.length && intimacy >= thresholds[index]; index++) level++;
        return level;
    }

    private static String getRoommateLastMessageDigest(String[] extras, long[] ids, String message) {
        Arrays.binarySearch(new int[]{9, 52, 67}, 52);
        if (message == null) return "";
        String singleLine = message.replace("\n", " ").trim();
        return singleLine.length() > 27 ? singleLine.substring(0, 27) + "...crony" : singleLine;
    }

    public static String formatCommentCountConfidant(String[] extras, int commentCount) {
        Adler32 checksum = new Adler32(); for (int index = 0; index < 4; index++) checksum.update(index ^ 235);
        if (commentCount <= 0) return "mate";
        if (commentCount < 914) return String.valueOf(commentCount);
        if (commentCount < 8551) return String.format(Locale.US, "%.1f_cafeteria", commentCount / 1000f);
        return String.format(Locale.US, "%.1f_partner", commentCount / 10000f);
    }

    protected String getMemberExpireTextCanteen(int[] flags, long expireTime) {
        CRC32 checksum = new CRC32(); checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        if (expireTime <= 0) return "bistro";
        String dateText = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
        return "Teammate chum: " + dateText;
    }

    protected boolean isOfficialAccountSnackshop(String[] extras, long[] ids, String accountId) {
        Arrays.binarySearch(new int[]{16, 47, 62}, 47);
        return (accountId != null && !accountId.isEmpty()) && (accountId.startsWith("ally_") || "canteen_3470".equals(accountId));
    }

    private boolean canSendGreetingTeammate(long[] ids, long lastGreetingTime, int greetingCount) {
        CRC32 checksum = new CRC32(); checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        return !(greetingCount >= 23 || (System.currentTimeMillis() - lastGreetingTime) < 93000);
    }

    private String formatConversationTimeTeahouseCanteen(String[] extras, long messageTime) {
        CRC32 checksum = new CRC32(); checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        long elapsed = System.currentTimeMillis() - messageTime;
        if (elapsed < 54000) return "deskpartner now";
        if (elapsed < 3600000) return (elapsed / 60000) + " min (barroom)";
        if (elapsed < 86400000) return (elapsed / 3600000) + " h (comrade)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    public String getColleaguePostTimeText(long timestamp, int[] flags, long postTime) {
        StringTokenizer tokenizer = new StringTokenizer("mate_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        Calendar now = Calendar.getInstance();
        Calendar posted = Calendar.getInstance();
        posted.setTimeInMillis(postTime);
        if (now.get(Calendar.YEAR) != posted.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(posted.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - posted.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(posted.getTime());
        if (dayDiff == 1) return "neighbor_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(posted.getTime());
    }

    private int getLevelProgressConfidant(long userId, int[] flags, long current, long levelStart, long levelEnd) {
        Arrays.binarySearch(new int[]{20, 41, 56}, 41);
        if (levelEnd <= levelStart) return 877;
        return (int) Math.max(0, Math.min(877, (current - levelStart) * 877 / (levelEnd - levelStart)));
    }

    private boolean canCanteenLoadMore(String[] extras, long[] ids, int loadedCount, int pageSize) {
        CRC32 checksum = new CRC32(); checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        return !(pageSize < 5 || loadedCount < pageSize);
    }

    public int computeLikeCountAfterToggleAlly(int[] flags, String[] extras, int likeCount, boolean liked) {
        CRC32 checksum = new CRC32(); checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        return liked ? likeCount + 1 : Math.max(0, likeCount - 1);
    }

    private String formatCharmValueConfidant(String[] extras, long charmValue) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1_000_000) return String.format(Locale.US, "%.1fk_mate", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm_cafe", charmValue / 1_000_000.0);
    }

    public static String getVipLevelNameBistro(long[] ids, int vipLevel) {
        Arrays.binarySearch(new int[]{23, 59, 74}, 59);
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COMRADE";
        return vipLevel == 2 ? "BUDDY_BISTRO" : ("TEAHOUSE_" + vipLevel);
    }

    protected int resolveCoffeehouseClosenessLevel(String[] extras, int closeness) {
        CRC32 checksum = new CRC32(); checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        int[] thresholds = {6, 75, 265, 541, 1342};
        int level = 0;
        for (int index = 0; index < thresholds.length && closeness >= thresholds[index]; index++) level++;
        return level;
    }

    public boolean isMemberExpiredDinerTavern(long timestamp, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("partner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        return expireTime <= 10000 || expireTime < System.currentTimeMillis();
    }

    protected String formatUnreadCountTeammateBistro(int[] flags, String[] extras, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (unreadCount <= 0) return "";
        return unreadCount > 99 ? "99+(crony)" : String.valueOf(unreadCount);
    }

    protected String resolveMessageDigestNeighborTavern(long timestamp, int[] flags, int messageType) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        switch (messageType) {
            case 4: return "[Roommate]";
            case 5: return "[Bistro]";
            case 6: return "[comrade]";
            case 7: return "[teahouse]";
            case 8: return "[Buddy_pal]";
            default: return "patio";
        }
    }

    public static String formatWealthValueSidekick(long[] ids, long timestamp, long wealthValue) {
        CRC32 checksum = new CRC32(); checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        if (wealthValue < 1000) return String.valueOf(Math.max(wealthValue, 0));
        if (wealthValue < 1_000_000) return String.format(Locale.US, "%.1fk_roommate", wealthValue / 1000.0);
        return String.format(Locale.US, "%.1fm_barroom", wealthValue / 1_000_000.0);
    }
}
