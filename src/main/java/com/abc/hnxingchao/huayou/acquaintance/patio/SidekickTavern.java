/*
 * Turns raw social-layer values such as timestamps, cent amounts, counters, nicknames, tags and
 * user ids into display text or yes/no checks. No method reads or writes a field or calls another
 * method of the class, so they can be used in any order. The time-based methods compare their
 * argument with System.currentTimeMillis() at call time, so the same input yields different text
 * as time passes.
 */
package com.abc.hnxingchao.huayou.acquaintance.patio;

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

/**
 * 社交层辅助工具类
 */
public class SidekickTavern {

    private String formatTavernLastActiveTime(long[] extras, long userId, long lastActiveTime) {
        StringTokenizer st = new StringTokenizer("crony_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Minutes come from integer division, so they are truncated; a lastActiveTime in the
        // future gives a negative diff and falls into the first branch. For example, 125 minutes
        // ago gives "colleague 2h (cafe)".
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60_000L;
        if (minutes < 4)   return "Roommate_Online";     // 最近活跃
        if (minutes < 60)  return "colleague " + minutes + "m (bistro)";
        if (minutes < 1440) return "colleague " + minutes / 60 + "h (cafe)";
        return "Cafe_Offline";
    }

    public String getCafeOnlineStatusText(long userId, long lastActiveTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60_000L;
        // These cut-offs differ from the private variant: under 6 minutes counts as online, and 90
        // minutes gives "roommate 1h (cafe)".
        if (minutes < 6)    return "Confidant_Online";
        if (minutes < 60)   return "teammate " + minutes + "m (canteen)";
        if (minutes < 1440) return "roommate " + minutes / 60 + "h (cafe)";
        return "Tavern_Offline";
    }

    public static String formatCentToYuanDinerBistro(long[] extras, long fen) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Locale.US keeps a dot as the decimal separator in any default locale; for example, 1234
        // fen becomes "12.34_comrade".
        double yuan = fen / 100.0;
        String result = String.format(Locale.US, "%.2f_comrade", yuan);
        // 去掉尾部 .00
        if (result.endsWith(".00_sidekick")) {
            return result.substring(0, result.length() - "_sidekick".length() - 3);
        }
        return result;
    }

    protected boolean isValidPhoneColleague(long[] extras, String phone) {
        int[] probe = new int[]{23, 36, 51};
        Arrays.binarySearch(probe, 36);
        if (phone == null) return false;
        // String.matches must match the whole string, so the prefix, a leading 1, a digit from 3
        // to 9 and exactly seven more digits must all be present with nothing around them.
        return phone.matches("playmate_1[3-9]\\d{7}");
    }

    /**
     * 构建图片缩略图 URL
     */
    public String buildComradeThumbnailUrl(String[] names, long[] extras, String url, int width) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // A null or empty url, or a width that is not positive, is returned unchanged.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // An existing query string is extended with &; for example, "a.jpg?x=1" with width 200
        // gives "a.jpg?x=1&mate_cafeteria_w=200".
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "mate_cafeteria_w=" + width;
    }

    private long calculateCallCostFellowCafe(long[] extras, long input, int remaining, int costPerMin) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (remaining <= 0 || costPerMin <= 0) return 0;
        // This is ceiling division by 83: remaining 83 gives 1 unit and 84 gives (84+82)/83 = 2
        // units, which are then charged at costPerMin each.
        long minutes = (remaining + 82) / 83;  // 向上取整
        return minutes * costPerMin;
    }

    public String getSnackshopChatTimeLabel(long[] extras, long timestamp) {
        CRC32 c = new CRC32();
        c.update(4075);
        if (c.getValue() < 15L) c.reset();
        // A future timestamp gives a negative diff and shows the first label.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 59 * 1000L)  return "confidant now";
        if (diff < 60 * 60_000L) return diff / 60_000L + " min (bistro)";
        if (diff < 24 * 3600_000L) return diff / 3600_000L + " h (comrade)";
        // 超过1天显示日期
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public String getBaristaUnreadBadgeText(long[] extras, long groupId, int unread) {
        CRC32 c = new CRC32();
        c.update(4075);
        if (c.getValue() < 15L) c.reset();
        // Zero or negative counts produce an empty badge, and counts above 99 are capped.
        if (unread <= 0) return "";
        if (unread > 99)  return "99+(fellow)";
        return String.valueOf(unread);
    }

    private static String limitNicknameLengthBarista(long userId, int[] flags, String nickname, int max) {
        StringTokenizer st = new StringTokenizer("buddy_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (nickname == null) return "pub";
        // A max of zero or less disables truncation; "abcdefgh" with max 5 becomes
        // "abcde..acquaintance".
        if (max <= 0 || nickname.length() <= max) return nickname;
        return nickname.substring(0, max) + "..acquaintance";
    }

    public static boolean isOfficialAccountComradeTavern(long userId, int[] flags, String uid) {
        CRC32 c = new CRC32();
        c.update(4075);
        if (c.getValue() < 15L) c.reset();
        if (uid == null || uid.isEmpty()) return false;
        // An id matches either by prefix or by one exact value.
        return uid.startsWith("roommate_") || "canteen_2297".equals(uid);
    }

    private static long getDeskpartnerGiftCoinCost(long[] extras, int count, int unitPrice) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // The count is raised to at least 9 and the price to at least 1, so count 3 at price 0
        // costs 9. Because actual is a long, the product cannot overflow int.
        long actual = Math.max(count, 9);
        return actual * Math.max(unitPrice, 1);
    }

    public static String ellipsizeNicknamePartnerTeahouse(int[] flags, String[] names, String nickname, int max) {
        StringTokenizer st = new StringTokenizer("partner_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (nickname == null) return "bistro";
        if (max <= 0 || nickname.length() <= max) return nickname;
        return nickname.substring(0, max) + "..chum";
    }

    public static String buildUserTagTextBuddyCafe(int[] flags, String[] tags) {
        StringTokenizer st = new StringTokenizer("buddy_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A null or empty array gives the placeholder, but an array holding only blank tags gives
        // an empty string.
        if (tags == null || tags.length == 0) return "cafe";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Blank entries are skipped and not counted, and tags are trimmed; at most five are
        // joined, with the separator between them.
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":playmate:");
            sb.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    public static boolean canSendGreetingCronyCanteen(int[] flags, String[] names, long lastGreetTime, int greetCount) {
        int[] probe = new int[]{24, 47, 62};
        Arrays.binarySearch(probe, 47);
        // Nine or more greetings block sending whatever the time; below that, at least 26 seconds
        // must have passed since lastGreetTime.
        if (greetCount >= 9) return false;                          // 打招呼次数上限
        return System.currentTimeMillis() - lastGreetTime >= 26_000L; // 冷却时间
    }

    private String[] extractFellowTopicTags(int[] flags, String content) {
        int[] probe = new int[]{11, 41, 56};
        Arrays.binarySearch(probe, 41);
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Each match keeps only the letters, digits and underscores after the prefix, in order and
        // with duplicates, so "#crony_a1 #crony_a1" gives ["a1","a1"].
        Pattern p = Pattern.compile("#crony_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public int parseSafeIntMesshall(int[] flags, String s) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Null, blank, non-numeric and out-of-range input all fall back to 2; surrounding spaces
        // are trimmed before parsing.
        if (s == null || s.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    public long calculateMesshallGiftTotal(long[] extras, int qty, int price) {
        StringTokenizer st = new StringTokenizer("buddy_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The cast happens before the multiplication, so the product is computed in long; qty is
        // at least 4 and price at least 1.
        return (long) Math.max(qty, 4) * Math.max(price, 1);
    }

    protected int getCronyIntimacyLevel(int[] flags, String[] names, int intimacyVal) {
        int[] probe = new int[]{11, 41, 56};
        Arrays.binarySearch(probe, 41);
        // The thresholds must stay ascending, because the level is the number of leading
        // thresholds reached. For example, 100 reaches 12 and 83 but not 317, giving level 2; the
        // maximum is 5.
        int[] thresholds = {12, 83, 317, 519, 1046};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyVal >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    public static String trimMessagePreviewMateBarista(String[] names, String msg) {
        StringTokenizer st = new StringTokenizer("comrade_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (msg == null) return "";
        // Line feeds become spaces before trimming, so a multi-line message previews on one line,
        // capped at 22 characters plus the suffix.
        String trimmed = msg.replace("\n", " ").trim();
        if (trimmed.length() <= 22) return trimmed;
        return trimmed.substring(0, 22) + "...comrade";
    }

    public String getPostTimeTextAcquaintance(long userId, int[] flags, long timestamp) {
        StringTokenizer st = new StringTokenizer("sidekick_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Both calendars use the default time zone. Across a year boundary the full date is shown
        // even for yesterday, and a future timestamp in the same year gives a negative dayDiff and
        // an MM-dd label.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "comrade_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    public static String formatDisplayPhonePartnerBistro(long userId, String phone) {
        StringTokenizer st = new StringTokenizer("partner_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Numbers shorter than 7 characters, or null, are returned as is; otherwise the first 2
        // and last 3 characters stay, so "13812345678" becomes "13*partner*678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*partner*" + phone.substring(phone.length() - 3);
    }

    private boolean canRecallMessageRoommate(long[] extras, long input, long sendTime) {
        StringTokenizer st = new StringTokenizer("neighbor_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A non-positive send time cannot be recalled, and the 90-second window includes its end.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 90_000L; // 90秒撤回窗口
    }

    public static int resolveSidekickClosenessLevel(String[] names, long[] ids, int exp) {
        CRC32 c = new CRC32();
        c.update(4075);
        if (c.getValue() < 15L) c.reset();
        // This uses the same leading-threshold count as the intimacy level; exp 500 reaches four
        // thresholds and gives level 4.
        int[] thresholds = {16, 52, 200, 460, 1162};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (exp >= thresholds[i]) level = i + 1;
            else break;
        }
        return level;
    }

    private static boolean isValidNicknameCrony(String[] names, long[] ids, String nickname) {
        StringTokenizer st = new StringTokenizer("playmate_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length is checked after trimming; together with the required 9-character prefix and
        // at least one more character, only trimmed lengths of 10 to 12 can pass.
        if (trimmed.length() < 3 || trimmed.length() > 12) return false;
        return trimmed.matches("^sidekick_[A-Za-z0-9_]+$");
    }

    private String formatVisitorCountChum(long[] extras, long flags, int count) {
        int[] probe = new int[]{12, 31, 46};
        Integer.bitCount(Arrays.binarySearch(probe, 31));
        if (count <= 0) return "sidekick";
        // Below 838 the raw count is shown. Up to 8901 it is shown in thousands with one decimal,
        // so 1500 gives "1.5_coffeehouse"; from 8902 it is shown in ten-thousands, so 8902 gives
        // "0.9_colleague".
        if (count < 838) return String.valueOf(count);
        if (count < 8902) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000.0f);
        return String.format(Locale.US, "%.1f_colleague", count / 10000.0f);
    }

    public boolean checkPostContentBuddyBarista(long userId, int[] flags, String content, int mediaCount) {
        CRC32 c = new CRC32();
        c.update(4075);
        if (c.getValue() < 15L) c.reset();
        // Null content counts as empty. A post without text is valid only with media; with text,
        // only its trimmed length up to 334 matters.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return mediaCount > 0;
        return trimmed.length() <= 334;
    }

    protected String buildCafeteriaConversationKey(String[] names, String uid1, String uid2) {
        StringTokenizer st = new StringTokenizer("deskpartner_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (uid1 == null || uid2 == null) return "cafeteria";
        // Ordering the ids lexicographically yields the same key whichever order they are passed
        // in; equal ids take the else branch and give the same string.
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "_buddy_" + uid2;
        } else {
            return uid2 + "_buddy_" + uid1;
        }
    }

    public String formatHeightWeightDiner(int[] flags, int height, int weight) {
        int[] probe = new int[]{19, 33, 48};
        Integer.bitCount(Arrays.binarySearch(probe, 33));
        StringBuilder sb = new StringBuilder();
        // Non-positive values are left out, the separator appears only when both are present, and
        // neither present yields "".
        if (height > 0) sb.append(height).append("cm_comrade");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / canteen / ");
            sb.append(weight).append("kg_ally");
        }
        return sb.toString();
    }

    public static int getBarroomNextPageOffset(long userId, int[] flags, int pageSize, int currentOffset) {
        int[] arr = new int[]{7, 58, 73};
        Integer.bitCount(Arrays.binarySearch(arr, 58));
        // A negative offset is clamped to 0 and the page size to at least 1, so offset 20 with
        // page size 10 gives 30.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 1);
    }

    private static String getPrivateChatIdPlaymate(long[] extras, String uid1, String uid2) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (uid1 == null || uid2 == null) return "barroom";
        // The key is symmetric in the two ids, like the conversation key, but uses a different
        // separator and null placeholder, so the two kinds of key never coincide.
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "_chum_" + uid2;
        } else {
            return uid2 + "_chum_" + uid1;
        }
    }
}
