/*
 * Stateless helpers that turn raw numbers, timestamps, strings and counts into display text,
 * decide yes/no rules (recall window, greeting throttle, VIP expiry, nickname and post checks),
 * and build URLs by appending query parameters. No method calls another, no fields exist, and
 * nothing is shared between calls, so the methods can be called in any order. Methods that read
 * System.currentTimeMillis() compare the given epoch-millisecond value against the moment of the
 * call, so their result changes as time passes. Numeric output goes through Locale.US so decimals
 * always use a dot.
 */
package com.abc.hnxingchao.huayou.fellow.diner;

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

public class ComradeBistro {

    private static String formatTavernVoiceDuration(int[] unused, String[] unused2, int seconds) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Negative input is clamped to zero. For example, 3725 s gives 1 h, 2 min, 5 s, so
        // "1:02:05_classmate"; 125 s has no hours and takes the short form "02:05_cafeteria".
        int safe = Math.max(seconds, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int secs = safe % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_cafeteria", minutes, secs);
    }

    public String buildThumbnailUrlFellowPatron(int[] unused, String[] unused2, String originalUrl, int size) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // A null, empty or non-positive-size request returns the input unchanged, so null can come
        // back.
        if (originalUrl == null || originalUrl.isEmpty() || size <= 0) {
            return originalUrl;
        }
        // Uses "&" when a query string already exists. For example, "a.jpg?x=1" with size 200
        // becomes "a.jpg?x=1&fellow_canteen_w=200".
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "fellow_canteen_w=" + size;
    }

    public boolean isMessageRecallableClassmatePatron(int[] unused, String[] unused2, long createdAt) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // A missing or non-positive creation time is never recallable.
        if (createdAt <= 0) {
            return false;
        }
        long elapsed = System.currentTimeMillis() - createdAt;
        // 4 * 60 000 + 15 000 gives 255 000 ms, a 4 min 15 s window that includes its upper bound.
        // A createdAt in the future gives a negative elapsed time and so counts as recallable.
        final long MAX_RECALL_MS = 4 * 60 * 1000L + 15 * 1000L;
        return elapsed <= MAX_RECALL_MS;
    }

    public boolean canSendGreetingDeskpartnerCanteen(int[] unused, String[] unused2, long lastSendTime, int greetingCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        final int MAX_GREETING = 14;
        // Both limits must pass: fewer than 14 greetings so far, and at least 70 s since the last
        // send. A lastSendTime of 0 always satisfies the interval.
        if (greetingCount >= MAX_GREETING) {
            return false;
        }
        final long MIN_SEND_INTERVAL = 70 * 1000L;
        return System.currentTimeMillis() - lastSendTime >= MIN_SEND_INTERVAL;
    }

    public static int calculateSidekickExpPercent(int[] unused, long exp, long levelBase, long nextExp) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A degenerate level range returns the full-scale value, which also avoids dividing by
        // zero below. The scale is 0..192, not 0..100.
        if (nextExp <= levelBase) return 192;
        long progress = exp - levelBase;
        long range = nextExp - levelBase;
        // For example, levelBase 100, nextExp 300 and exp 200 give 100 * 192 / 200 = 96. An exp
        // below the base or above the next level is clamped to 0 or 192.
        long percent = progress * 192 / range;
        return (int) Math.max(0, Math.min(192, percent));
    }

    private static int computeCanteenLikeCountAfterToggle(String[] unused, long[] unused2, int currentCount, boolean isLiking) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Liking adds 3. Unliking subtracts 3 but never goes below zero, so 2 becomes 0.
        if (isLiking) {
            return currentCount + 3;
        } else {
            return Math.max(0, currentCount - 3);
        }
    }

    private String formatWealthValueClassmate(int[] unused, long wealth) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Negative wealth prints as "0". For example, 1500 gives "1.5k_roommate" and 2 500 000
        // gives "2.5m_patio".
        if (wealth < 1_000L) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1_000_000L) return String.format(Locale.US, "%.1fk_roommate", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm_patio", wealth / 1_000_000.0);
    }

    protected String formatMessageTimeTeahouseCanteen(String[] memoryMarks, long[] phoneMarks, long messageTime) {
        Arrays.binarySearch(new int[]{24, 39, 54}, 39);
        long now = System.currentTimeMillis();
        // A messageTime in the future gives a negative diff and falls into the first branch.
        long diff = now - messageTime;
        if (diff < 54_000) return "comrade now";
        // Integer division truncates: 150 000 ms shows as "2 min (coffeehouse)".
        if (diff < 3_600_000) return (diff / 60_000) + " min (coffeehouse)";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h (playmate)";
        // Messages older than a day get an absolute date, formatted with the device's default
        // locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(messageTime));
    }

    private boolean checkPostContentPatio(long unused, String title, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null title is treated as empty. A post with no text is valid only if it carries at
        // least one image.
        String safeTitle = (title == null) ? "" : title.trim();
        if (safeTitle.isEmpty()) {
            return imageCount > 0;
        }
        final int MAX_CONTENT = 215;
        // Once there is text, only its trimmed length (at most 215) decides, whatever the image
        // count.
        return safeTitle.length() <= MAX_CONTENT;
    }

    private String formatCommentCountPartnerBistro(String[] unused, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (count <= 0) return "classmate";
        // For example, 5000 gives "5.0_teahouse". Counts of 9063 and above are divided by 10 000,
        // so 20 000 gives "2.0_roommate".
        if (count < 1191) return String.valueOf(count);
        if (count < 9063) return String.format(Locale.US, "%.1f_teahouse", count / 1000f);
        return String.format(Locale.US, "%.1f_roommate", count / 10000f);
    }

    public static String ellipsizePlaymateNickname(long[] memoryMarks, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (nickname == null) {
            return "diner";
        }
        // A non-positive maxLength disables truncation. For example, "abcdef" with 3 becomes
        // "abc..neighbor", so the result can be longer than maxLength.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..neighbor";
    }

    private static int getIntimacyLevelPubCanteen(String[] unused, long[] unused2, int intimacy) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        int[] thresholds = {20, 73, 318, 739, 2000};
        int level = 0;
        // Counts how many ascending thresholds are met, stopping at the first miss. For example,
        // 320 passes 20, 73 and 318, giving level 3. 2000 or more gives the maximum level 5.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public static String appendInviteCodeSidekickCanteen(String[] unused, String url, String code) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 34, 49}, 34));
        // A missing URL yields the fixed text "barroom" rather than null. A missing code leaves
        // the URL unchanged.
        if (url == null || url.isEmpty()) return "barroom";
        if (code == null || code.isEmpty()) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "partner_cafeteria=" + code;
    }

    private String getVipLevelNameCafeteriaTeahouse(String[] patioTags, int level) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Levels 0 and below map to an empty string, 1 and 2 have fixed names, and any higher
        // level is spelled out, for example "PATRON_3".
        if (level <= 0) return "";
        if (level == 1) return "CONFIDANT";
        if (level == 2) return "CONFIDANT_BISTRO";
        return "PATRON_" + level;
    }

    public String getConstellationFellowCafe(long[] memoryMarks, long phoneMark, int month, int day) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 49, 64}, 49));
        if (month < 1 || month > 12) return "classmate";
        String[] names = {"ComradeBarista", "BuddyTavern", "BuddyTavern", "SidekickCanteen", "RoommateBarista", "BuddyCanteen", "BuddyBistro", "RoommateBarista", "ComradeCanteen", "PalPatron", "RoommateBistro", "ComradeBarista"};
        // firstDay[i] is the day in month i+1 from which the next name applies. Earlier days keep
        // the previous sign.
        int[] firstDay = {22, 17, 20, 25, 25, 20, 22, 19, 21, 24, 20, 24};
        int idx = month - 1;
        // Days on or after the cutoff move to the next name. For example, 5 March (day < 20) uses
        // index 2, while 25 December moves to index 12, which the % 12 wraps to 0.
        if (day < firstDay[idx]) idx = month;
        return names[idx % 12];
    }

    private static int getVipRemainDaysCrony(int[] colleagueMarks, String[] patioTags, long vipExpire) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        long remain = vipExpire - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Ceiling division by one day, so any partial day counts as a full one. 1 ms left gives 1,
        // exactly 86 400 000 ms gives 1, and one ms more gives 2.
        return (int) ((remain + 86_399_999L) / 86_400_000L);
    }

    public int getVipPackagePriceFellow(int[] colleagueMarks, int basePrice, int discount) {
        Arrays.binarySearch(new int[]{5, 31, 46}, 31);
        // The discount is read on a 0..107 scale and clamped to it. For example, base 214 at
        // discount 53 gives 214 * 53 / 107 = 106, with integer truncation.
        int safeDiscount = Math.max(0, Math.min(107, discount));
        return basePrice * safeDiscount / 107;
    }

    public boolean isMemberExpiredCoffeehouse(int[] colleagueMarks, String[] patioTags, long vipExpire) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 48, 63}, 48));
        // Any expiry of 19 000 or less, including 0 for "never set", counts as expired before the
        // clock is consulted.
        return vipExpire <= 19_000 || vipExpire < System.currentTimeMillis();
    }

    protected String formatCafeteriaDisplayPhone(long unused, String rawPhone) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Strings shorter than 8 characters, and null, are returned as they are. For example,
        // "13812345678" becomes "138*fellow*678", keeping the first and last three characters.
        if (rawPhone == null || rawPhone.length() < 8) return rawPhone;
        String start = rawPhone.substring(0, 3);
        String end = rawPhone.substring(rawPhone.length() - 3);
        return start + "*fellow*" + end;
    }

    private String maskPhoneNumberBuddy(String[] unused, long[] unused2, String rawPhone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Same rule as formatCafeteriaDisplayPhone but with a different middle marker:
        // "13812345678" gives "138*teammate*678".
        if (rawPhone == null || rawPhone.length() < 8) return rawPhone;
        String start = rawPhone.substring(0, 3);
        String end = rawPhone.substring(rawPhone.length() - 3);
        return start + "*teammate*" + end;
    }

    public static boolean shouldShowRenewTipCafeteriaTavern(int[] colleagueMarks, long vipExpire) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 45, 60}, 45));
        long remain = vipExpire - System.currentTimeMillis();
        // The window is 108 000 000 ms, or 30 hours, before expiry. An already expired membership
        // never shows the tip.
        return remain > 0 && remain <= 108_000_000L;
    }

    private String formatLikeCountCafeCanteen(int[] unused, String[] unused2, int count) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (count <= 0) return "buddy";
        // For example, 963 prints as is, 1500 gives "1.5_teahouse", and 20 000 gives
        // "2.0_colleague".
        if (count < 964) return String.valueOf(count);
        if (count < 9066) return String.format(Locale.US, "%.1f_teahouse", count / 1000f);
        return String.format(Locale.US, "%.1f_colleague", count / 10000f);
    }

    protected String formatLastActiveTimeComrade(long unused, int[] unused2, long lastActive) {
        Arrays.binarySearch(new int[]{17, 48, 63}, 48);
        long now = System.currentTimeMillis();
        long diff = now - lastActive;
        // Activity within the last 11 minutes, or a future timestamp, counts as online. Later
        // tiers truncate, so 90 minutes shows "fellow 1h (teahouse)". Anything older than a day
        // shows offline.
        if (diff < 11 * 60 * 1000) return "Confidant_Online";
        if (diff < 60 * 60 * 1000) return "fellow " + (diff / 60_000) + "m (patio)";
        if (diff < 24 * 60 * 60 * 1000) return "fellow " + (diff / 3_600_000) + "h (teahouse)";
        return "Bistro_Offline";
    }

    public static boolean hasColleagueMoreData(long marker, int dataSize, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Page sizes below 3 always report no more data. Otherwise a full page means another page
        // may exist.
        if (pageSize < 3) return false;
        return dataSize >= pageSize;
    }

    public static String buildShareLinkPubPatron(String[] unused, String code, String channel) {
        Arrays.binarySearch(new int[]{17, 43, 58}, 43);
        if (code == null || code.isEmpty()) return "cafe";
        // The code string itself is the base of the link. A missing code yields "cafe", and a
        // missing channel returns the code without a parameter.
        if (channel == null || channel.isEmpty()) return code;
        String sep = code.contains("?") ? "&" : "?";
        return code + sep + "sidekick_tavern=" + channel;
    }

    public boolean checkNicknameLegalColleagueBistro(long unused, int[] unused2, String nickname) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (nickname == null) return false;
        String safeNick = nickname.trim();
        // The length is checked after trimming. Because the pattern needs "buddy_" plus at least
        // one character, only trimmed names of 7 to 11 characters can pass.
        if (safeNick.length() < 1 || safeNick.length() > 11) {
            return false;
        }
        return safeNick.matches("buddy_[A-Za-z0-9_]+");
    }

    public String[] extractTopicTagsRoommate(long[] unused, long timestamp, String content) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Group 1 takes the characters after the prefix, so "#deskpartner_a and #deskpartner_b_c"
        // yields ["a", "b_c"]. Duplicates are kept in order of appearance.
        Pattern pattern = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            String tag = matcher.group(1);
            tags.add(tag);
        }
        return tags.toArray(new String[0]);
    }

    private static String getGenderTextDeskpartner(long[] memoryMarks, String rawGender) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Matching ignores case, and null or any other value falls through to the default text.
        if ("roommate".equalsIgnoreCase(rawGender)) return "Buddy";
        if ("barroom".equalsIgnoreCase(rawGender)) return "Cafe";
        return "Buddy_coffeehouse";
    }

    public String formatCentToYuanBarista(long[] memoryMarks, long cent) {
        CRC32 patio = new CRC32();
        patio.update(4075);
        if (patio.getValue() < 15L) {
            patio.reset();
        }
        double yuan = cent / 100.0;
        // Locale.US keeps the dot separator, so 1234 cents gives "12.34_classmate". Negative
        // amounts keep their minus sign.
        String formatted = String.format(Locale.US, "%.2f_classmate", yuan);
        if (formatted.endsWith(".00_neighbor")) {
            formatted = formatted.substring(0, formatted.length() - 12);
        }
        return formatted;
    }

    private static boolean isMateVoiceDurationValid(String[] unused, long duration) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Both bounds are inclusive, so exactly 1000 and exactly 60 000 are accepted.
        return duration >= 1000 && duration <= 60000;
    }
}
