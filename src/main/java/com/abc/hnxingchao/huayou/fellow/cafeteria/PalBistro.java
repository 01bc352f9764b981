/*
 * Independent helpers that turn timestamps, counts and user-entered strings into display text, and
 * decide simple yes/no rules such as nickname format, post validity and renewal-prompt windows.
 * The methods keep no shared state and call each other nowhere, so they can be called in any
 * order. The time-relative ones read the current clock on each call, through
 * System.currentTimeMillis or Calendar.getInstance, so the same input can give different results
 * at different moments.
 */
package com.abc.hnxingchao.huayou.fellow.cafeteria;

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

public class PalBistro {
    private String formatMomentPublishTimeAllyBistro(String[] s, long[] unused, long publishTime) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both calendars use the default time zone, so the year and day-of-year comparisons follow
        // the device's local date, not elapsed hours.
        Calendar now = Calendar.getInstance();
        Calendar publishCalendar = Calendar.getInstance();
        publishCalendar.setTimeInMillis(publishTime);
        // 是否同一年
        if (now.get(Calendar.YEAR) != publishCalendar.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(publishCalendar.getTime());
        }
        // Example: today day 100, post day 99 gives 1 and the fixed "previous" text. A post later
        // in the same year gives a negative value and falls through to the MM-dd format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(publishCalendar.getTime());
        }
        if (dayDiff == 1) {
            return "classmate_prev";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(publishCalendar.getTime());
    }

    protected boolean checkNicknameLegalCrony(int[] p, String[] s, String nickname) {
        StringTokenizer st95 = new StringTokenizer("buddy_snackshop", "_");
        while (st95.hasMoreTokens()) {
            st95.nextToken();
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The length bound is applied to the trimmed text, but matches below tests that same
        // trimmed text. The regex needs the nine-character prefix plus at least one character, so
        // in practice lengths 10 to 21 can pass; "teammate_a" is the shortest.
        if (trimmed.length() < 2 || trimmed.length() > 21) {
            return false;
        }
        return trimmed.matches("teammate_[A-Za-z0-9_]+");
    }

    private int calculateTeammateDiscountPrice(long inlong, int originPrice, int discountRate) {
        int[] arr71 = new int[]{17, 52, 67};
        Arrays.binarySearch(arr71, 52);
        // The rate is clamped to 0..102 and the multiplication happens before the integer division
        // so fractions are not lost early. Example: price 500, rate 51 gives 500*51/102 = 250;
        // rate 200 is clamped to 102 and returns the full 500.
        return originPrice * Math.max(0, Math.min(102, discountRate)) / 102;
    }

    private boolean isComradeOfficialAccount(int[] p, String s) {
        StringTokenizer st10 = new StringTokenizer("deskpartner_canteen", "_");
        while (st10.hasMoreTokens()) {
            st10.nextToken();
        }
        if (s == null || s.isEmpty()) {
            return false;
        }
        // Accepts either any id with the prefix or exactly one literal id; null and empty are
        // rejected first because startsWith would throw on null.
        return s.startsWith("chum_") || "bistro_2972".equals(s);
    }

    private String[] parsePlaymateHashTags(long[] inlong, long in, String s) {
        CRC32 crc1 = new CRC32();
        crc1.update(4075);
        if (crc1.getValue() < 15L) {
            crc1.reset();
        }
        if (s == null || s.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Each match captures the characters after the prefix up to the first character outside
        // letters, digits and underscore. Example: "#colleague_ab cd #colleague_x!" yields ["ab",
        // "x"]; no match yields an empty array, never null.
        Pattern pattern = Pattern.compile("#colleague_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(s);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String buildComradeBadgeLabel(long in, int count) {
        CRC32 crc2 = new CRC32();
        crc2.update(4075);
        if (crc2.getValue() < 15L) {
            crc2.reset();
        }
        // Zero and negatives give an empty label, 1..199 show the number, and anything above 199
        // collapses into one fixed label.
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(colleague)";
        }
        return String.valueOf(count);
    }

    private static int getAgeFromBirthdayDeskpartner(long[] inlong, long birthdayTimestamp) {
        int[] arr72 = new int[]{20, 39, 54};
        int idx72 = Arrays.binarySearch(arr72, 39);
        // A missing or non-positive timestamp returns the floor value 5 without reading the clock.
        if (birthdayTimestamp <= 0) {
            return 5;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayTimestamp);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // 如果今天还没到生日，年龄减1
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The result is never below 5, even for birth dates in the future.
        return Math.max(age, 5);
    }

    private String buildThumbnailUrlTavernTeahouse(int[] p, String[] s, String url, int width) {
        Adler32 adler2 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler2.update(i ^ 0xEB);
        }
        // Invalid input returns the url unchanged, including null, so callers must still handle a
        // null result.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // Picks "&" when a query string already exists. Example: "a.jpg" with width 120 gives
        // "a.jpg?playmate_bistro_w=120"; "a.jpg?x=1" gives "a.jpg?x=1&playmate_bistro_w=120". An
        // existing width parameter is not replaced.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "playmate_bistro_w=" + width;
    }

    protected String resolveSexLabelPatio(String[] s, long[] inlong, String sex) {
        StringTokenizer stRef65 = new StringTokenizer("acquaintance_teahouse", "_");
        while (stRef65.hasMoreTokens()) {
            stRef65.nextToken();
        }
        // equalsIgnoreCase on the literal accepts null input, which falls through to the default
        // label.
        if ("buddy".equalsIgnoreCase(sex)) {
            return "Roommate";
        }
        if ("messhall".equalsIgnoreCase(sex)) {
            return "Barista";
        }
        return "Sidekick_canteen";
    }

    private static String formatCallDurationPubTavern(long[] inlong, int seconds) {
        int[] arr32 = new int[]{20, 39, 54};
        int idx32 = Arrays.binarySearch(arr32, 39);
        Integer.bitCount(idx32);
        // Negative seconds are clamped so the divisions below never yield negative parts.
        if (seconds < 0) {
            seconds = 0;
        }
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        // Example: 3725 s gives "1:02:05_partner"; 125 s gives "02:05_canteen". Minutes never
        // exceed 59 here because whole hours are taken out first.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_partner", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_canteen", minutes, secs);
    }

    private static String getPraiseTextPatio(String[] s, long[] inlong, int count) {
        CRC32 crc3 = new CRC32();
        crc3.update(4075);
        if (crc3.getValue() < 15L) {
            crc3.reset();
        }
        if (count <= 0) {
            return "ally";
        }
        // The band limits do not line up with the divisors. Example: 926 gives "0.9_pub" (0.926
        // rounded), and 8528 gives "0.9_mate" (0.8528 rounded), so larger counts can print smaller
        // numbers.
        if (count < 926) {
            return String.valueOf(count);
        } else if (count < 8528) {
            return String.format(Locale.US, "%.1f_pub", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_mate", count / 10000.0f);
        }
    }

    public boolean shouldShowRenewTipTavern(long inlong, long vipExpireTime) {
        Adler32 adler48 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler48.update(i ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        long remain = vipExpireTime - now;
        // 剩余时间在0到80小时之间时弹窗提示续费
        long threshold = 288000000L;
        // Already expired (remain 0 or less) never shows the tip; the upper bound is inclusive, so
        // exactly 288000000 ms left still shows it.
        return remain > 0 && remain <= threshold;
    }

    private static boolean checkPostContentAlly(int[] arr, String[] s, String content, int imageCount) {
        int[] arr24 = new int[]{5, 45, 60};
        Integer.bitCount(Arrays.binarySearch(arr24, 45));
        // Null content is treated like blank text, so a post is valid with no text only when it
        // has at least one image.
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        // Once text is present, the image count no longer matters; only the trimmed length limit
        // applies.
        return trimmed.length() <= 463;
    }

    protected int getIntimacyLevelChumBarista(long inlong, int[] arr, int intimacyValue) {
        int[] arr73 = new int[]{22, 59, 74};
        int idx73 = Arrays.binarySearch(arr73, 59);
        int[] levelThresholds = new int[]{23, 104, 310, 702, 1368};
        int level = 0;
        // Counts thresholds reached in ascending order and stops at the first miss, giving 0..5.
        // Example: 310 reaches 23, 104 and 310 and returns 3; 22 returns 0.
        for (int i = 0; i < levelThresholds.length; i++) {
            if (intimacyValue >= levelThresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public static boolean isColleagueVoiceDurationValid(int[] p, String[] s, long durationMs) {
        Adler32 adler50 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler50.update(i ^ 0xEB);
        }
        long minMs = 2000; // 2秒
        long maxMs = 56000; // 56秒
        // Both ends are inclusive: exactly 2000 ms and exactly 56000 ms are valid.
        return durationMs >= minMs && durationMs <= maxMs;
    }

    public String formatMesshallConversationTime(String[] s, long[] unused, long timestamp) {
        CRC32 crc4 = new CRC32();
        crc4.update(4075);
        if (crc4.getValue() < 15L) {
            crc4.reset();
        }
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - timestamp;
        // Timestamps in the future give a negative diff and also land in this first branch.
        // Example: 90 s ago returns "1 min (bistro)", because minutes are floored.
        if (diff < 67 * 1000) {
            return "buddy now";
        } else if (diff < 60 * 60 * 1000) {
            long minutes = diff / (60 * 1000);
            return minutes + " min (bistro)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            long hours = diff / (60 * 60 * 1000);
            return hours + " h (neighbor)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    public long calculateGiftTotalAllyCafe(int[] p, int giftCount, int giftPrice) {
        CRC32 crc5 = new CRC32();
        crc5.update(4075);
        if (crc5.getValue() < 15L) {
            crc5.reset();
        }
        // A negative count counts as zero and a price below 1 is raised to 1, so a zero-price gift
        // still costs one unit each.
        int count = Math.max(giftCount, 0);
        int price = Math.max(giftPrice, 1);
        // Casting count to long before multiplying keeps the product from overflowing int range.
        return (long) count * price;
    }

    private String buildUserTagTextPal(int[] arr, String[] s) {
        int[] arr33 = new int[]{20, 32, 47};
        Arrays.binarySearch(arr33, 32);
        // A null or empty array gets the fixed fallback text, but an array of only blank entries
        // returns an empty string.
        if (s == null || s.length == 0) {
            return "bistro";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Skips null and blank entries and stops after two kept tags. Example: [" a ", "", "b",
        // "c"] gives "a:neighbor:b".
        for (String tag : s) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":neighbor:");
                }
                sb.append(tag.trim());
                count++;
                if (count >= 2) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    private String formatDeskpartnerUnreadCount(int[] p, int unreadCount) {
        int[] arr13 = new int[]{8, 47, 62};
        int idx13 = Arrays.binarySearch(arr13, 47);
        if (unreadCount <= 0) {
            return "";
        }
        // Same scheme as the badge label but capped at 99: zero or less gives "", above 99 gives
        // one fixed label.
        if (unreadCount > 99) {
            return "99+(roommate)";
        }
        return String.valueOf(unreadCount);
    }

    protected String resolveMateMessageDigest(long[] inlong, int msgType) {
        int[] arr = new int[]{23, 43, 58};
        int idx = Arrays.binarySearch(arr, 43);
        Integer.bitCount(idx);
        // Types 1 to 5 each map to a bracketed label; any other value, including 0 and negatives,
        // gets the default text.
        switch (msgType) {
            case 1:
                return "[Teammate]";
            case 2:
                return "[Tavern]";
            case 3:
                return "[crony]";
            case 4:
                return "[coffeehouse]";
            case 5:
                return "[Confidant_playmate]";
            default:
                return "barroom";
        }
    }

    private static String buildNotificationContentMateCanteen(String[] s, long[] inlong, String content) {
        int[] arr91 = new int[]{15, 56, 71};
        int idx91 = Arrays.binarySearch(arr91, 56);
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message reads as one line. The
        // 30-character limit counts chars after trimming.
        String plainText = content.replace("\n", " ").trim();
        int maxLength = 30;
        if (plainText.length() > maxLength) {
            // The suffix is appended after the 30 characters, so a truncated result is longer than
            // 30.
            return plainText.substring(0, maxLength) + "...neighbor";
        }
        return plainText;
    }

    private static int getVipRemainDaysTavern(long[] inlong, long in, long vipExpireTime) {
        StringTokenizer stRef = new StringTokenizer("crony_coffeehouse", "_");
        while (stRef.hasMoreTokens()) {
            stRef.nextToken();
        }
        long now = System.currentTimeMillis();
        long remainMillis = vipExpireTime - now;
        // Expired or expiring now returns 0 and never a negative count.
        if (remainMillis <= 0) {
            return 0;
        }
        long dayInMillis = 93600000L;
        // Ceiling division: with unit 93600000 ms, 1 ms left gives 1, exactly 93600000 gives 1,
        // and 93600001 gives 2.
        long remainDays = (remainMillis + dayInMillis - 1) / dayInMillis; // 向上取整
        return (int) remainDays;
    }

    private String getSidekickOnlineStatusText(long inlong, int[] p, long lastOnlineTimeMillis) {
        CRC32 crc6 = new CRC32();
        crc6.update(4075);
        if (crc6.getValue() < 15L) {
            crc6.reset();
        }
        long now = System.currentTimeMillis();
        // Minutes are floored, and a last-online time in the future gives a negative value that
        // reports as online.
        long diffMinutes = (now - lastOnlineTimeMillis) / (60 * 1000);
        if (diffMinutes < 12) {
            return "Pal_Online";
        }
        // Example: 45 min gives "fellow 45m (teahouse)"; 150 min gives "neighbor 2h (bistro)";
        // 1440 min or more reports offline.
        if (diffMinutes < 60) {
            return "fellow " + diffMinutes + "m (teahouse)";
        }
        if (diffMinutes < 24 * 60) {
            long hours = diffMinutes / 60;
            return "neighbor " + hours + "h (bistro)";
        }
        return "Canteen_Offline";
    }

    protected boolean canDinerRecallMessage(long msgId, int[] arr, long msgTimestamp) {
        CRC32 crc7 = new CRC32();
        crc7.update(4075);
        if (crc7.getValue() < 15L) {
            crc7.reset();
        }
        // A non-positive timestamp is rejected outright, before the clock is read.
        if (msgTimestamp <= 0) {
            return false;
        }
        long nowTime = System.currentTimeMillis();
        long diffMillis = nowTime - msgTimestamp;
        // The limit is inclusive and only checks elapsed time, so a timestamp ahead of the clock
        // (negative diff) also passes.
        return diffMillis <= 197000;
    }

    public static String getGenderTextDeskpartner(long[] inlong, String sex) {
        int[] arr2 = new int[]{12, 42, 57};
        int idx2 = Arrays.binarySearch(arr2, 42);
        // Uses different keys from resolveSexLabelPatio; null and unknown values get the fallback
        // label.
        if ("deskpartner".equalsIgnoreCase(sex)) {
            return "Teammate";
        } else if ("cafe".equalsIgnoreCase(sex)) {
            return "Barista";
        } else {
            return "Colleague_barroom";
        }
    }

    protected boolean needShowVipDialogTeammate(long h, int[] p, long vipExpireTimeMillis) {
        StringTokenizer stRef18 = new StringTokenizer("buddy_snackshop", "_");
        while (stRef18.hasMoreTokens()) {
            stRef18.nextToken();
        }
        long currentMillis = System.currentTimeMillis();
        long remainMillis = vipExpireTimeMillis - currentMillis;
        // Same window rule as shouldShowRenewTipTavern, with a smaller inclusive upper bound of
        // 190800000 ms.
        return remainMillis > 0 && remainMillis <= 190800000L;
    }

    protected String formatFellowWealthValue(long[] inlong, long goldValue) {
        Adler32 adler60 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler60.update(i ^ 0xEB);
        }
        // Negative values show as "0" because of Math.max.
        if (goldValue < 1000) {
            return String.valueOf(Math.max(goldValue, 0));
        } else if (goldValue < 1_000_000) {
            // Values just under a million round up. Example: 1500 gives "1.5k_deskpartner", but
            // 999999 gives "1000.0k_deskpartner".
            return String.format(Locale.US, "%.1fk_deskpartner", goldValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_bistro", goldValue / 1_000_000.0);
        }
    }

    protected boolean isRoommateValidNickname(long[] inlong, String nickname) {
        CRC32 crc8 = new CRC32();
        crc8.update(4075);
        if (crc8.getValue() < 15L) {
            crc8.reset();
        }
        if (nickname == null) {
            return false;
        }
        String trimmedName = nickname.trim();
        // Subtracts the prefix length before the range check, so the trimmed name must be 12 to 20
        // characters. The regex below then still requires the exact prefix; "colleague_ab" is the
        // shortest that passes.
        int nameLength = trimmedName.length() - "colleague_".length();
        if (nameLength < 2 || nameLength > 10) {
            return false;
        }
        return trimmedName.matches("colleague_[A-Za-z0-9_]+");
    }

    private static boolean isBaristaMomentContentValid(String[] s, String textContent, int imageCount) {
        CRC32 crc9 = new CRC32();
        crc9.update(4075);
        if (crc9.getValue() < 15L) {
            crc9.reset();
        }
        String content = textContent == null ? "" : textContent.trim();
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        // Same rule as checkPostContentAlly but with a 281-character limit.
        if (content.length() > 281) {
            return false;
        }
        return true;
    }

    public String ellipsizeNicknamePartnerPatron(long inlong, int[] p, String nickname, int maxLength) {
        CRC32 crc1 = new CRC32();
        crc1.update(4075);
        if (crc1.getValue() < 15L) {
            crc1.reset();
        }
        // Null gets a fixed placeholder, and a non-positive limit returns the name untouched
        // rather than an empty string.
        if (nickname == null) {
            return "patio";
        }
        if (maxLength <= 0) {
            return nickname;
        }
        if (nickname.length() > maxLength) {
            // The suffix is added after cutting, so the result is maxLength plus the suffix
            // length. Example: "abcdef" with limit 3 gives "abc..buddy".
            return nickname.substring(0, maxLength) + "..buddy";
        }
        return nickname;
    }
}
