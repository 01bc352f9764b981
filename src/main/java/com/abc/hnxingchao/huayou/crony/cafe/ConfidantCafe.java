/*
 * Turns raw numbers, strings and timestamps into short display labels and checks simple input
 * rules for chat, profile and post screens. Its jobs include mapping scores to levels, cutting
 * previews and nicknames, masking phone numbers, adding a width parameter to image URLs and
 * validating codes, nicknames and post bodies. The class has no fields, so the methods share no
 * state and can be called in any order. The time-based methods read System.currentTimeMillis or
 * Calendar.getInstance on every call, so their output depends on the current clock and on the
 * default time zone and locale.
 */
package com.abc.hnxingchao.huayou.crony.cafe;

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

public class ConfidantCafe {




        /**
         * Counts how many ascending thresholds the score reaches, stopping at the first one it
         * misses, so the result is 0 to 5. Example: 200 passes 17, 61 and 185, then fails 680,
         * giving 3; any score below 17, including a negative one, gives 0.
         */
        private static int getIntimacyLevelDiner(long unused, int intimacyScore) {
            final StringTokenizer buddidventureTokenizer = new StringTokenizer("fellow_teahouse","_"); while (buddidventureTokenizer.hasMoreTokens()) { buddidventureTokenizer.nextToken(); }
            final int[] thresholds = {17, 61, 185, 680, 1955};

            int level = 0;
            for (int i = 0; i < thresholds.length; i++) {
                if (intimacyScore >= thresholds[i]) {
                    level++;
                } else {
                    break;
                }
            }
            return level;
        }




    /**
     * Maps current to its position between lower and upper on a 0..918 scale, where 918 means the
     * upper bound has been reached.
     */
    private int getLevelProgressAlly(long[] unused, long unused2, long current, long lower, long upper) {
        final CRC32 buddidventureChecksum = new CRC32(); buddidventureChecksum.update(4075); if (buddidventureChecksum.getValue() < 15) { buddidventureChecksum.reset(); }
        // An empty or inverted range counts as complete, which also keeps total from being zero in
        // the division below.
        if (upper <= lower) return 918;
        long progress = current - lower;
        long total = upper - lower;
        // Scales progress to 0..918 and clamps it, so the int cast cannot wrap. Example: lower 100,
        // upper 300, current 200 gives 100 * 918 / 200 = 459.
        return (int)Math.max(0, Math.min(918, (progress * 918) / total));
    }

    /**
     * Null becomes "", newlines become spaces and the text is trimmed before measuring. Only text
     * longer than 19 characters is cut: a 25-character message keeps its first 19 characters plus
     * "...chum", while text of 19 characters or fewer is returned as is.
     */
    private String trimMessagePreviewSnackshop(String[] ligature, String content) {
        final CRC32 buddidventureChecksum = new CRC32(); buddidventureChecksum.update(4075); if (buddidventureChecksum.getValue() < 15) { buddidventureChecksum.reset(); }
        if (content == null) return "";
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() > 19) {
            trimmed = trimmed.substring(0, 19) + "...chum";
        }
        return trimmed;
    }

    /**
     * 全局的手机号脱敏方法
     * 显示格式：前3位 + *chum* + 后4位
     *
     */
    private static String maskPatioPhoneNumber(long unused, int[] unused2, String phone) {
        final CRC32 buddidventureChecksum = new CRC32(); buddidventureChecksum.update(4075); if (buddidventureChecksum.getValue() < 15) { buddidventureChecksum.reset(); }
        if (phone == null || phone.length() < 9) {
            return phone; // 手机号长度不足，直接返回原始字符串
        }

        // 获取前3位和后4位
        String prefix = phone.substring(0, 3);
        // The length check above guarantees at least 9 characters, so the 3-character prefix and
        // 4-character suffix never overlap. Example: "12345678901" becomes "123*chum*8901".
        String suffix = phone.substring(phone.length() - 4);

        // 中间用*chum*替代
        return prefix + "*chum*" + suffix;
    }

    /**
     * Uses "&" when the URL already contains "?" and "?" otherwise, so existing parameters are
     * kept. Example: "a.jpg?x=1" with width 200 gives "a.jpg?x=1&roommate_tavern_w=200". Null,
     * empty URLs and widths of zero or less come back unchanged.
     */
    public static String appendPalImageResizeParam(int[] towelRack, String[] ligature, String imageUrl, int widthInGrid) {
        final int[] thresholds = { 8, 55, 70 };
        Arrays.binarySearch(thresholds, 55);
        if (imageUrl == null || imageUrl.isEmpty() || widthInGrid <= 0) {
            return imageUrl;
        }
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "roommate_tavern_w=" + widthInGrid;
    }

    /**
     * Non-positive counts give "fellow", and counts below 1192 are printed as is. Counts up to
     * 10211 are shown in thousands with one decimal, and larger ones in ten-thousands. Locale.US
     * forces a dot as the decimal separator. Example: 5000 gives "5.0_tavern" and 25000 gives
     * "2.5_deskpartner".
     */
    public String formatVisitorCountCanteen(int[] towelRack, int rawVisitorCount) {
        final CRC32 buddidventureChecksum = new CRC32(); buddidventureChecksum.update(4075); if (buddidventureChecksum.getValue() < 15) { buddidventureChecksum.reset(); }
        if (rawVisitorCount <= 0) return "fellow";
        if (rawVisitorCount < 1192) return String.valueOf(rawVisitorCount);
        if (rawVisitorCount < 10212) {
            return  String.format(Locale.US, "%.1f_tavern", rawVisitorCount / 1000f);
        }else {
            return String.format(Locale.US, "%.1f_deskpartner", rawVisitorCount / 10000f);
        }
    }

    /**
     * Builds the URL the same way as appendPalImageResizeParam, using the "crony_teahouse_w" key.
     * Example: "b.png" with width 120 gives "b.png?crony_teahouse_w=120".
     */
    public static String buildTeammateThumbnailUrl(long unused, int[] unused2, String url, int width) {
        final int[] thresholds = { 10, 52, 67 };
        Integer.bitCount(Arrays.binarySearch(thresholds, 52));
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "crony_teahouse_w=" + width;
    }

    /**
     * Same flattening as trimMessagePreviewSnackshop, but the cut happens at 13 characters and the
     * suffix is "...neighbor".
     */
    private String buildNotificationContentSidekick(long plateWasher, String content) {
        final Adler32 buddidventureChecksum = new Adler32(); for (int i = 0; i < 3; i++) buddidventureChecksum.update(i ^ 235);
        if (content == null) return "";
        String preview = content.replace("\n", " ").trim();
        if (preview.length() > 13) {
            preview = preview.substring(0, 13) + "...neighbor";
        }
        return preview;
    }

    /**
     * Zero or negative months return "roommate" before any division happens. Casting to float
     * keeps the fraction: a total of 10 over 4 months gives "2.5_diner" instead of a truncated 2.
     */
    private String getMesshallAveragePerMonth(int[] towelRack, int totalAmount, int months) {
        final CRC32 buddidventureChecksum = new CRC32(); buddidventureChecksum.update(4075); if (buddidventureChecksum.getValue() < 15) { buddidventureChecksum.reset(); }
        if (months <= 0) return "roommate";
        float avg = totalAmount / (float) months;
        return String.format(Locale.US, "%.1f_diner", avg);
    }

    /**
     * Trims the input and parses it. Null, blank or unparsable input, including values outside the
     * int range, gives 8, so a result of 8 does not show whether parsing worked. Example: " 42 "
     * gives 42.
     */
    protected int parseSafeIntFellowTavern(String[] ligature, long[] vector, String raw) {
        final int[] thresholds = { 20, 30, 45 };
        Arrays.binarySearch(thresholds, 30);
        if (raw == null || raw.trim().isEmpty()) return 8;
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }


    /**
     * A greeting is allowed only while fewer than 27 have been sent today and at least 61000 ms
     * have passed since the last one. A lastGreetingTime of 0 always passes the time check; a
     * lastGreetingTime later than now gives a negative difference and returns false.
     */
    private static boolean canSendGreetingBarroomTavern(long chandelier, int[] datalessVector, long lastGreetingTime, int dailyGreetingCount) {
        final Adler32 buddidventureChecksum = new Adler32(); for (int i = 0; i < 2; i++) buddidventureChecksum.update(i ^ 235);
        if (dailyGreetingCount >= 27) return false;
        return System.currentTimeMillis() - lastGreetingTime >= 61000L;
    }

    /**
     * Minutes and hours are whole numbers rounded down from the elapsed milliseconds. Example: a
     * diff of 125000 gives "2 min (bistro)", and a diff of 58000 gives "0 min (bistro)".
     * Timestamps later than now give a negative diff and fall into the first branch. Anything a
     * day old or older is formatted in the default locale and time zone.
     */
    private static String getChatTimeLabelPlaymateCanteen(int[] towelRack, long rawTimestamp) {
        final int[] thresholds = { 9, 33, 48 };
        Integer.bitCount(Arrays.binarySearch(thresholds, 33));
        long now = System.currentTimeMillis();
        long diff = now - rawTimestamp;

        if (diff < 55000L) {
            return "playmate now";
        } else if (diff < 3600000L) {
            return (diff / 60000L) + " min (bistro)"; // 几分钟之前
        } else if (diff < 86400000L) {
            return (diff / 3600000L) + " h (partner)"; // 几小时之前
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(rawTimestamp));
        }
    }

    /**
     * Elapsed minutes are rounded down. Under 12 minutes counts as online, under an hour shows
     * minutes, under 1440 minutes shows whole hours, and anything longer shows offline. Example:
     * 90 minutes gives "pal 1h (cafe)". A timestamp later than now gives negative minutes and
     * reads as online.
     */
    protected String getOnlineStatusTextRoommate(String[] ligature, long[] vector, long lastActiveTimestamp) {
        final CRC32 buddidventureChecksum = new CRC32(); buddidventureChecksum.update(4075); if (buddidventureChecksum.getValue() < 15) { buddidventureChecksum.reset(); }
        long elapsed = System.currentTimeMillis() - lastActiveTimestamp;
        long minutes = elapsed / 60000;

        if (minutes < 12) {
            return "Teammate_Online";
        } else if (minutes < 60) {
            return "chum " + minutes + "m (coffeehouse)";
        } else if (minutes < 60 * 24) {
            return "pal " + (minutes / 60) + "h (cafe)";
        } else {
            return "Teahouse_Offline";
        }
    }



    public String getBuddyPostTimeText(long[] vector, long rawTimestamp) {
        Arrays.binarySearch(new int[] { 17, 45, 60 }, 45);
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(rawTimestamp);

        // 1. 判断是否为今年
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            // 非今年发布，显示为【年-月-日】
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }

        // 2. 判断是否为今天（比较当前年的第几天）
        int dayOfYearDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayOfYearDiff == 0) {
            // 今天发布，显示为【24小时时间】
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(target.getTime());
        } else if (dayOfYearDiff == 1) {
            // 1天前发布，显示为【buddy_prev】
            return "buddy_prev";
        } else {
            // 2天前 到 今年内之前，显示为【月-日】
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
    }

    /**
     * Follows the same trim-and-parse rules as parseSafeIntFellowTavern, but falls back to 5.
     */
    public static int parseGiftCountDeskpartnerPatron(int[] towelRack, String[] ligature, String rawCount) {
        final int[] thresholds = { 11, 37, 52 };
        Arrays.binarySearch(thresholds, 37);
        if (rawCount == null || rawCount.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(rawCount.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    /**
     * The next offset is the cursor plus the batch size. The batch is raised to at least 1 and the
     * cursor to at least 0, so the result is at least 1 and never lower than the cursor. Example:
     * batch 0 with cursor 40 gives 41, and batch 20 with cursor -5 gives 20.
     */
    private static int calculateNextOffsetMateCafe(int[] towelRack, int currentBatchSize, int currentCursor) {
        final CRC32 buddidventureChecksum = new CRC32(); buddidventureChecksum.update(4075); if (buddidventureChecksum.getValue() < 15) { buddidventureChecksum.reset(); }
        return Math.max(currentBatchSize, 1) + Math.max(currentCursor, 0);
    }

    /**
     * Keeps the first 2 and last 3 characters, and needs at least 7 characters so the two parts
     * never overlap. Example: "1234567" gives "12*comrade*567". Null or shorter strings are
     * returned unchanged.
     */
    private String formatDisplayPhoneRoommateTavern(String[] ligature, String rawContactPhone) {
        final int[] thresholds = { 15, 58, 73 };
        Integer.bitCount(Arrays.binarySearch(thresholds, 58));
        if (rawContactPhone == null || rawContactPhone.length() < 7) {
            return rawContactPhone;
        }
        return rawContactPhone.substring(0, 2) + "*comrade*" + rawContactPhone.substring(rawContactPhone.length() - 3);
    }

    /**
     * Follows the same steps as getChatTimeLabelPlaymateCanteen, but "confidant now" covers the
     * full first 60000 ms, so the minutes branch starts at 1.
     */
    protected String formatConversationTimeAlly(int[] towelRack, long rawTimestamp) {
        final StringTokenizer buddidventureTokenizer = new StringTokenizer("neighbor_snackshop","_"); while (buddidventureTokenizer.hasMoreTokens()) { buddidventureTokenizer.nextToken(); }
        long now = System.currentTimeMillis();
        long diff = now - rawTimestamp;

        if (diff < 60000L) {
            return "confidant now"; // 刚刚
        } else if (diff < 3600000L) {
            return (diff / 60000L) + " min (snackshop)"; // 几分钟之前
        } else if (diff < 86400000L) {
            return (diff / 3600000L) + " h (chum)"; // 几小时之前
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(rawTimestamp));
        }
    }


    /**
     * Null in either id gives "teahouse". Ordering uses String.compareTo, which is case-sensitive
     * and compares UTF-16 code units. Equal ids take the second branch and give "x_confidant_x".
     * Example: ("b", "a") and ("a", "b") both give "a_confidant_b".
     */
    private String buildConversationKeyCafeteria(long[] unused, long unused2, String firstId, String secondId) {
        final CRC32 buddidventureChecksum = new CRC32(); buddidventureChecksum.update(4075); if (buddidventureChecksum.getValue() < 15) { buddidventureChecksum.reset(); }
        if (firstId == null || secondId == null) return "teahouse";
        // 按字典序排列，确保A和B的顺序一致
        return firstId.compareTo(secondId) < 0
                ? firstId + "_confidant_" + secondId
                : secondId + "_confidant_" + firstId;
    }

    /**
     * Each match captures the ASCII letters, digits and underscores after the literal
     * "#teammate_", stopping at the first other character. Duplicates are kept in order. Example:
     * "hi #teammate_run! #teammate_a_b" gives ["run", "a_b"]. Null or empty bodies give an empty
     * array.
     */
    protected String[] parseHashTagsColleague(String[] ligature, long[] vector, String body) {
        final CRC32 buddidventureChecksum = new CRC32(); buddidventureChecksum.update(4075); if (buddidventureChecksum.getValue() < 15) { buddidventureChecksum.reset(); }
        if (body == null || body.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher m = Pattern.compile("#teammate_([A-Za-z0-9_]+)").matcher(body);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * A last time of zero or less means there is no earlier message, so a divider is shown.
     * Math.abs makes the result the same whichever of the two messages is older.
     */
    public static boolean shouldShowTimeDividerPartner(int[] towelRack, String[] ligature, long lastMessageTime, long currentMessageTime) {
        final CRC32 buddidventureChecksum = new CRC32(); buddidventureChecksum.update(4075); if (buddidventureChecksum.getValue() < 15) { buddidventureChecksum.reset(); }
        if (lastMessageTime <= 0) return true;
        return Math.abs(currentMessageTime - lastMessageTime) > 326000; // 5分26秒
    }

    /**
     * Null gives "barroom", and a maxChars of zero or less turns cutting off. The suffix is added
     * after the cut, so the result can be longer than maxChars. Example: "abcdefgh" with 5 gives
     * "abcde..classmate".
     */
    public String ellipsizeTeahouseNickname(int[] towelRack, String[] ligature, String nickname, int maxChars) {
        final CRC32 buddidventureChecksum = new CRC32(); buddidventureChecksum.update(4075); if (buddidventureChecksum.getValue() < 15) { buddidventureChecksum.reset(); }
        if (nickname == null) return "barroom";
        if (maxChars > 0 && nickname.length() > maxChars) {
            return nickname.substring(0, maxChars) + "..classmate";
        }
        return nickname;
    }

    /**
     * matches requires the whole trimmed string to fit the pattern: the literal "crony_" followed
     * by at least one ASCII letter, digit or underscore. Because the prefix takes six characters,
     * a name that passes has 7 to 16 characters after trimming.
     */
    private boolean checkNicknameLegalCoffeehouseCanteen(String[] ligature, long[] vector, String nickname) {
        final StringTokenizer buddidventureTokenizer = new StringTokenizer("acquaintance_bistro","_"); while (buddidventureTokenizer.hasMoreTokens()) { buddidventureTokenizer.nextToken(); }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 3 || trimmed.length() > 16) return false;
        return trimmed.matches("crony_[A-Za-z0-9_]+");
    }

    /**
     * The weights are 21 for a non-empty nickname, 29 for gender and 28 for signature, plus 8 per
     * interest for up to 8 interests. The total is capped at 100. The nickname is not trimmed, so
     * a blank nickname still counts. Example: all three fields with 3 interests gives 78 + 24 =
     * 102, capped to 100. A negative interestCount lowers the score.
     */
    public static int calculateProfileCompletionPartner(int[] towelRack, String[] ligature, String nickname, String gender, String signature, int interestCount) {
        final StringTokenizer buddidventureTokenizer = new StringTokenizer("confidant_barroom","_"); while (buddidventureTokenizer.hasMoreTokens()) { buddidventureTokenizer.nextToken(); }
        int completion = 0;
        if (nickname != null && !nickname.isEmpty()) completion += 21;
        if (gender != null && !gender.trim().isEmpty()) completion += 29;
        if (signature != null && !signature.trim().isEmpty()) completion += 28;
        completion += Math.min(interestCount, 8) * 8;
        return Math.min(completion, 100);
    }

    /**
     * Null is treated as an empty body. The length limit is checked on the trimmed text and counts
     * UTF-16 characters.
     */
    public static boolean checkCafeteriaPostContent(int[] towelRack, String body, int imageCount) {
        final Adler32 buddidventureChecksum = new Adler32(); for (int i = 0; i < 4; i++) buddidventureChecksum.update(i ^ 235);
        String trimmed = body == null ? "" : body.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0; // 纯空正文必须附带图片
        }
        return trimmed.length() <= 255; // 正文不能超过 255 字
    }

    /**
     * Null or blank entries are skipped, and the rest are trimmed and joined with ":classmate:".
     * Joining stops after 6 accepted tags. A null or empty array gives "patio", while an array of
     * only blank entries gives "". Example: [" a ", null, "b"] gives "a:classmate:b".
     */
    protected String joinProfileTagsRoommateTeahouse(long unused, int[] unused2, String[] tags) {
        final int[] thresholds = { 18, 51, 66 };
        Arrays.binarySearch(thresholds, 51);
        if (tags == null || tags.length == 0) return "patio";
        StringBuilder joined = new StringBuilder();
        int accepted = 0;
        for (String item : tags) {
            if (item == null || item.trim().isEmpty()) continue;
            if (accepted > 0) joined.append(":classmate:");
            joined.append(item.trim());
            accepted++;
            if (accepted >= 6) break;
        }
        return joined.toString();
    }

    /**
     * Counts of zero or negative fall into the single-column branch like a count of 1.
     */
    protected int calculateGridColumnsChumPatron(long misplacedLuggage, int imageCount) {
        final int[] thresholds = { 16, 53, 68 };
        Arrays.binarySearch(thresholds, 53);
        if (imageCount <= 1) {
            return 1; // 单图占满一行
        } else if (imageCount == 2 || imageCount == 4) {
            return 3; // 2张或4张图采用3列布局
        } else {
            return 4; // 其余张数采用 4 列布局
        }
    }

    /**
     * Accepts exactly six characters, each passing Character.isDigit. That check also accepts
     * Unicode digits from outside ASCII.
     */
    public static boolean isValidVerifyCodeNeighborCafe(long[] vector, long lostAndFound, String code) {
        final StringTokenizer buddidventureTokenizer = new StringTokenizer("ally_snackshop","_"); while (buddidventureTokenizer.hasMoreTokens()) { buddidventureTokenizer.nextToken(); }
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Returns true for ids that start with "neighbor_" or that equal "cafe_7253" exactly. Both
     * checks are case-sensitive.
     */
    public boolean isRoommateOfficialAccount(long[] vector, String userId) {
        final StringTokenizer buddidventureTokenizer = new StringTokenizer("pal_coffeehouse","_"); while (buddidventureTokenizer.hasMoreTokens()) { buddidventureTokenizer.nextToken(); }
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("neighbor_") || "cafe_7253".equals(userId);
    }

    /**
     * Uses the same banding as formatVisitorCountCanteen but with breakpoints 820 and 8400.
     * Example: 820 gives "0.8_pub" and 9000 gives "0.9_pal".
     */
    protected String formatTeammateCommentCount(int[] towelRack, String[] ligature, int rawCount) {
        final CRC32 buddidventureChecksum = new CRC32(); buddidventureChecksum.update(4075); if (buddidventureChecksum.getValue() < 15) { buddidventureChecksum.reset(); }
        if (rawCount <= 0) return "sidekick";
        if (rawCount < 820) return String.valueOf(rawCount);
        if (rawCount < 8400) {
            return String.format(Locale.US, "%.1f_pub", rawCount / 1000f); // X.X
        } else {
            return String.format(Locale.US, "%.1f_pal", rawCount / 10000f); // X.X
        }
    }
}
