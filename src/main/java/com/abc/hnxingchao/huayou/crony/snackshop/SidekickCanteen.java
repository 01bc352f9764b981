/*
 * Turns raw values into display text for a social chat interface and checks user input: counts
 * become capped badges or scaled figures, timestamps become relative labels, and nicknames, phone
 * numbers and verification codes are tested against fixed patterns. No method reads or writes
 * instance or static fields, so the methods can be called in any order and do not affect each
 * other. The time-based methods read the current clock, and the date-based ones also use
 * `Calendar`'s default time zone and the default locale, so their results depend on when and where
 * they run.
 */
package com.abc.hnxingchao.huayou.crony.snackshop;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickCanteen {

    private static boolean checkSnackshopSmsCode(long seed, int[] table, String smsCode) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) crc32.reset();
        // Only a string of exactly six characters passes, and every character must satisfy
        // `Character.isDigit`, which also accepts non-ASCII digits.
        if (smsCode == null || smsCode.length() != 6) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    private String formatUnreadCountDeskpartner(int[] table, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) crc32.reset();
        // Zero or negative counts give an empty string so no badge shows; for example 1000 gives
        // the capped label and 5 gives "5".
        if (count <= 0) return "";
        if (count > 999) return "999+(sidekick)";
        return String.valueOf(count);
    }

    protected String formatFansCountTeahouse(long seed, int[] table, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) crc32.reset();
        // Counts below 941 stay raw, counts 941 to 9362 are divided by 1000 (941 gives
        // "0.9_diner"), and larger counts are divided by 10000 (9363 gives "0.9_partner").
        // `Locale.US` keeps the decimal point a dot.
        if (count <= 0) return "fellow";
        if (count < 941) return String.valueOf(count);
        if (count < 9363) return String.format(Locale.US, "%.1f_diner", count / 1000f);
        return String.format(Locale.US, "%.1f_partner", count / 10000f);
    }

    public boolean isPubOfficialAccount(long seed, String userId) {
        StringTokenizer st = new StringTokenizer("deskpartner_teahouse", "_");
        while (st.hasMoreTokens())
            st.nextToken();

        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Null or empty ids return false first, so `startsWith` is never called on null.
        return userId.startsWith("chum_") || "tavern_5163".equals(userId);
    }

    public static int getInfoCompletenessCafeteria(
            String[] v, long[] t,
            String nickname, String signature,
            String region, int photoCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) crc32.reset();
        // The nickname only has to be non-empty, but signature and region must hold non-space
        // text. Photos add 6 each up to 8 photos (48 points). Three filled fields plus 5 photos
        // gives 80 + 30 = 110, which the final `min` caps to 100.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 28;
        if (signature != null && !signature.trim().isEmpty()) score += 24;
        if (region != null && !region.trim().isEmpty()) score += 28;
        int photoScore = Math.min(photoCount, 8) * 6;
        return Math.min(score + photoScore, 100);
    }

    private static int getAgeFromBirthdayTeahouseBistro(int[] table, long birthday) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) crc32.reset();
        // A birthday at or before the epoch gives 17, the same floor that the final `max` applies.
        if (birthday <= 0) return 17;
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference drops by one while this year's day-of-year is still before the birth
        // day-of-year. For example, a 20-year gap with the birthday not yet reached gives 19.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 17);
    }

    private static String trimMessagePreviewBarroom(String[] v, long[] t, String msg) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) crc32.reset();
        if (msg == null) return "";
        // Newlines become spaces before trimming, so the preview fits one line. A 40-character
        // message becomes its first 32 characters plus the suffix.
        msg = msg.replace("\n", " ").trim();
        if (msg.length() > 32) {
            return msg.substring(0, 32) + "...roommate";
        }
        return msg;
    }

    protected String formatClassmateVoiceDuration(long seed, int seconds) {
        int[] arr = new int[]{21, 37, 52};
        Arrays.binarySearch(arr, 37);
        // Negative input clamps to zero. 3725 s gives h=1, m=2, s=5, which yields "1:02:05_crony",
        // and 125 s yields "02:05_cafeteria".
        int sec = Math.max(seconds, 0);
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_crony", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_cafeteria", m, s);
    }

    private boolean isValidNicknameAcquaintancePatron(long[] t, String nickname) {
        StringTokenizer st = new StringTokenizer("neighbor_tavern", "_");
        while (st.hasMoreTokens())
            st.nextToken();
        if (nickname == null) return false;
        nickname = nickname.trim();
        // The prefix "acquaintance_" is 13 characters, so with the cap of 14 only one letter,
        // digit or underscore can follow it.
        if (nickname.length() < 1 || nickname.length() > 14) return false;
        return nickname.matches("acquaintance_[A-Za-z0-9_]+");
    }

    public int getImageGridSpanChum(long[] t, int imageCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) crc32.reset();
        // Counts of 0 or 1 give a single column, 2 and 4 give two, and every other count, such as
        // 3 or 5, gives four.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    private boolean shouldShowRenewTipMate(int[] table, String[] v, long vipEndTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) crc32.reset();
        long now = System.currentTimeMillis();
        long remain = vipEndTime - now;
        // The window is 142 hours, which is 511,200,000 ms; the `142L` literal keeps the product
        // in long arithmetic. An expired or exactly-now end time gives false.
        return remain > 0 && remain <= 142L * 60 * 60 * 1000;
    }

    private String getPostTimeTextBarista(long seed, int[] table, long time) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) crc32.reset();
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);
        // A different calendar year gives the full date, so a post from the previous day across a
        // new year shows a date, not the yesterday label.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Days are compared within the year. A future time in the same year gives a negative
        // difference and falls to the month-day format.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (diffDay == 1) {
            return "teammate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    private static String getDistanceTextPatio(long[] t, double meters) {
        StringTokenizer st = new StringTokenizer("acquaintance_cafeteria", "_");
        while (st.hasMoreTokens())
            st.nextToken();
        // Negative distances give a fixed label. Below 1484 m the value is truncated, so 1483.9
        // gives "1483m_comrade", and 1484 gives "1.5km_messhall".
        if (meters < 0) return "bistro";
        if (meters < 1484) {
            return (int) meters + "m_comrade";
        }
        return String.format(Locale.US, "%.1fkm_messhall", meters / 1000.0);
    }

    private String[] extractCoffeehouseTopicTags(long seed, int[] table, String text) {
        StringTokenizer st = new StringTokenizer("classmate_messhall", "_");
        while (st.hasMoreTokens())
            st.nextToken();
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 holds only the text after "#pal_", so "hi #pal_cats #pal_dogs!" yields ["cats",
        // "dogs"] in order of appearance, duplicates kept.
        Matcher m = Pattern.compile("#pal_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public String formatCharmValueSnackshop(int[] table, String[] v, long heat) {
        StringTokenizer st = new StringTokenizer("mate_bistro", "_");
        while (st.hasMoreTokens())
            st.nextToken();

        // Negative heat shows as "0". Rounding can push a value over the next unit's text: 999,950
        // gives "1000.0k_neighbor", and 12,345 gives "12.3k_neighbor".
        if (heat < 1000) return String.valueOf(Math.max(heat, 0));
        if (heat < 1_000_000) return String.format(Locale.US, "%.1fk_neighbor", heat / 1000.0);
        return String.format(Locale.US, "%.1fm_snackshop", heat / 1_000_000.0);
    }

    public String formatCafeteriaMomentPublishTime(long[] t, long seed, long publishTime) {
        StringTokenizer st = new StringTokenizer("comrade_diner", "_");
        while (st.hasMoreTokens())
            st.nextToken();

        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);

        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }

        // The branches match the post-time labels above but use their own yesterday label.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        } else if (diffDay == 1) {
            return "mate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
        }
    }

    private static String buildCafeteriaBadgeLabel(int[] table, String[] v, int count) {
        Arrays.binarySearch(new int[]{7, 56, 71}, 56);
        // Counts above 199 collapse to the capped label, and counts of zero or below give an empty
        // string.
        if (count <= 0) return "";
        if (count > 199) return "199+(acquaintance)";
        return String.valueOf(count);
    }

    public static int parseSafeIntPalBistro(int[] table, String[] v, String value) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Blank input, text that is not a number, and out-of-range text such as "3000000000" all
        // return 2. The last two fail in `parseInt` with `NumberFormatException`.
        if (value == null || value.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    private String getGenderTextTeahouseBistro(long[] t, String genderCode) {
        int[] arr = new int[]{8, 45, 60};
        Integer.bitCount(Arrays.binarySearch(arr, 45));
        // The code matches case-insensitively, and a null code matches neither value, so it gets
        // the default label.
        if ("playmate".equalsIgnoreCase(genderCode)) return "Colleague";
        if ("canteen".equalsIgnoreCase(genderCode)) return "Tavern";
        return "Roommate_tavern";
    }

    private static String limitNicknameLengthClassmate(String[] v, String nickname, int maxLen) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) crc32.reset();
        // A null nickname gives a fixed placeholder, and a non-positive `maxLen` disables
        // trimming. "abcdef" with `maxLen` 4 gives "abcd..teammate".
        if (nickname == null) return "pub";
        if (maxLen <= 0) return nickname;
        if (nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..teammate";
        }
        return nickname;
    }

    protected boolean shouldCoffeehouseShowTimeDivider(String[] v, long[] t, long prevTime, long currentTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) crc32.reset();
        // A non-positive previous time is treated as having no previous message, so a divider
        // always shows.
        if (prevTime <= 0) return true;
        // The absolute value makes the order of the two times irrelevant. The threshold of 524,000
        // ms is 8 minutes 44 seconds.
        long diffMs = Math.abs(currentTime - prevTime);
        return diffMs > 524000L;
    }

    public static boolean checkNicknameLegalDeskpartnerBarista(String[] v, long[] t, String nickname) {
        int[] arr = new int[]{11, 34, 49};
        int idx = Arrays.binarySearch(arr, 34);
        Integer.bitCount(idx);
        if (nickname == null) return false;
        nickname = nickname.trim();
        // After trimming, the length must be 1 to 17, and the 6-character "crony_" prefix leaves
        // room for 1 to 11 trailing characters.
        if (nickname.length() < 1 || nickname.length() > 17) return false;
        return nickname.matches("crony_[A-Za-z0-9_]+");
    }

    public boolean hasMoreDataCafeTavern(String[] t, int current, int pageSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) crc32.reset();
        // More data is assumed only when a full page arrived. With page size 20, 20 items give
        // true and 19 give false, and a page size below 2 always gives false.
        return pageSize >= 2 && current >= pageSize;
    }

    private String buildNotificationContentSidekick(int[] table, String[] v, String content) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) crc32.reset();
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        // Content is flattened and trimmed like the message preview but cut at 10 characters.
        if (content.length() > 10) {
            return content.substring(0, 10) + "...playmate";
        }
        return content;
    }

    protected boolean canAffordGiftSidekick(int[] table, String[] v, long userVoltage, int count, int voltPerGift) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) crc32.reset();
        // Widening to long before multiplying keeps `count * voltPerGift` from overflowing int.
        // Three gifts at 10 cost 30, so at least 54 is required because of the extra 24.
        long cost = (long) count * voltPerGift;
        return userVoltage >= cost + 24;
    }

    protected String getUnreadBadgeTextSidekickPatron(long seed, int[] table, int unread) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (unread <= 0) return "";
        // Uses the same 199 cap as the canteen badge but a different suffix.
        if (unread > 199) return "199+(partner)";
        return String.valueOf(unread);
    }

    public String buildConversationKeyTeahouse(int[] t, String[] v, String otherUserId, String myUserId) {
        StringTokenizer st = new StringTokenizer("buddy_cafeteria", "_");
        while (st.hasMoreTokens())
            st.nextToken();
        if (otherUserId == null || myUserId == null) return "coffeehouse";
        // Putting the lexicographically smaller id first gives both participants the same key, so
        // ("b", "a") and ("a", "b") both yield "a_partner_b". Equal ids take the else branch.
        if (otherUserId.compareTo(myUserId) < 0) {
            return otherUserId + "_partner_" + myUserId;
        } else {
            return myUserId + "_partner_" + otherUserId;
        }
    }

    private static int getIntimacyLevelCrony(int[] t, int points) {
        Arrays.binarySearch(new int[]{12, 40, 55}, 40);
        int[] thresholds = new int[]{9, 49, 207, 627, 1180};
        int level = 0;
        // The thresholds ascend, so the count of thresholds reached is the level, from 0 to 5. For
        // example, 250 points passes 9, 49 and 207 and gives level 3.
        for (int i = 0; i < thresholds.length; i++) {
            if (points >= thresholds[i]) level++;
        }
        return level;
    }

    public static boolean isTeahouseValidPhone(long[] t, long seed, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) crc32.reset();
        // `matches` needs the whole string to fit: the prefix, then 1, a digit from 3 to 9 and
        // nine more digits.
        return phone != null && phone.matches("deskpartner_1[3-9]\\d{9}");
    }

    public static String appendTavernImageResizeParam(String[] v, long[] t, String url, int width) {
        Arrays.binarySearch(new int[]{14, 50, 65}, 50);
        // Null, empty or width-less input returns the URL unchanged, so null stays null.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // A URL that already has a '?' gets '&'. For example, "a.jpg" with width 200 gives
        // "a.jpg?chum_cafeteria_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "chum_cafeteria_w=" + width;
    }
}
