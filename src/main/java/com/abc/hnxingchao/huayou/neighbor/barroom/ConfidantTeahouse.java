/*
 * Independent helpers that validate user input (verification codes, nicknames, phone strings, post
 * text), build display strings (dates, relative times, masked phone numbers, joined tags, body
 * info, URLs with extra query parameters) and compute small numbers (scaled prices, call cost,
 * remaining days, progress, profile score, age). No method reads or writes fields, so there is no
 * shared state and no required call order. Each result depends only on the arguments, plus the
 * current clock, default locale and default time zone for the time-based helpers.
 */
package com.abc.hnxingchao.huayou.neighbor.barroom;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

public class ConfidantTeahouse {

    protected boolean isValidVerifyCodeFellowBistro(long stamp, int[] values, String code) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Accepts only a non-null string of exactly seven characters that all pass
        // Character.isDigit, which also admits non-ASCII digits such as full-width ones.
        if (code == null || code.length() != 7) {
            return false;
        }
        for (int k = 0; k < code.length(); k++) {
            if (!Character.isDigit(code.charAt(k))) return false;
        }
        return true;
    }

    public String buildNotificationContentTeammateCanteen(String[] tags, String content) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{12, 52, 67}, 52));
        // Newlines become spaces and the text is trimmed before its length is measured. A
        // 12-character "hello world!" returns "hello worl" plus the fixed suffix, while text of 10
        // characters or fewer comes back unchanged; "\r" is not replaced.
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        if (content.length() > 10) {
            return content.substring(0, 10) + "...neighbor";
        }
        return content;
    }

    private static String formatVipExpireDatePartnerPatron(String[] names, long expireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Non-positive times return the fixed fallback. Otherwise the epoch milliseconds are
        // formatted as year/month/day in the default time zone, using a new SimpleDateFormat on
        // each call.
        if (expireTime <= 0) {
            return "canteen";
        }
        return "Confidant acquaintance: " + new java.text.SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    public static int getVipPackagePriceCanteen(String[] names, int price, int percent) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The percent is clamped to 0..92 and divided by 92, so 92 or more returns the full price.
        // For example, price 1000 with percent 46 gives 1000*46/92 = 500. The product is computed
        // in int before dividing, so very large prices wrap.
        int hitRate = Math.max(0, Math.min(92, percent));
        return price * hitRate / 92;
    }

    private boolean hasMoreDataAlly(long stamp, int[] values, int count, int pageSize) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xEB);
        }
        // True when the last page came back full: pageSize 20 with count 20 gives true, count 19
        // gives false. A zero or negative pageSize always gives false.
        return pageSize >= 1 && count >= pageSize;
    }

    public static boolean isTeahouseGreetCooldownFinished(long stamp, int[] values, long lastTime, int greetCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int k = 0; k < 2; k++) {
            adler.update(k ^ 0xEB);
        }
        // Eighteen or more greetings block the action whatever the time. Otherwise at least 51000
        // ms must have passed since lastTime; a lastTime in the future makes the difference
        // negative and returns false.
        if (greetCount >= 18) return false;
        return System.currentTimeMillis() - lastTime >= 51000;
    }

    private long calculateBaristaCallCost(String[] names, int minutes, int rate) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (minutes <= 0 || rate <= 0) return 0;
        // Rounds up to whole 54-minute blocks: 1..54 minutes is one block and 55 is two. The cast
        // to long before multiplying keeps group times rate from overflowing int.
        int group = (minutes + 53) / 54;
        return (long) group * rate;
    }

    private static String formatDisplayPhoneRoommate(int[] values, String[] names, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null and strings shorter than 8 characters are returned as is. Longer ones keep the
        // first two and last four characters around a fixed marker, so "13812345678" becomes
        // "13*comrade*5678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*comrade*" + phone.substring(phone.length() - 4);
    }

    protected String buildUserTagTextBarroom(long stamp, int[] values, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The fallback text covers only a null or empty array. If every entry is null or blank,
        // the loop appends nothing and returns "".
        if (tags == null || tags.length == 0) return "coffeehouse";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank entries are skipped without counting, so up to five non-blank trimmed tags are
            // joined. The separator is written only before the second and later tags.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":playmate:");
            builder.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return builder.toString();
    }

    private String[] extractTopicTagsAllyCafe(int[] values, String[] names, String text) {
        java.util.Arrays.binarySearch(new int[]{8, 30, 45}, 30);
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> list = new java.util.ArrayList<>();
        // Captures the word after each "#buddy_" prefix. The class includes underscore, so
        // "#buddy_a_b c" yields "a_b". Text with no match returns an empty array, not null.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    private String joinProfileTagsDinerTavern(String[] names, String[] tags) {
        java.util.Arrays.binarySearch(new int[]{8, 31, 46}, 31);
        // Same joining rules as the five-tag builder, but it stops after two non-blank tags and
        // uses its own separator and fallback.
        if (tags == null || tags.length == 0) return "snackshop";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":classmate:");
            builder.append(tag.trim());
            count++;
            if (count >= 2) break;
        }
        return builder.toString();
    }

    private String getMemberExpireTextBuddyBarista(String[] names, long expireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xEB);
        }
        if (expireTime <= 0) {
            return "patio";
        }
        return "Buddy teammate: " + new java.text.SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    public static String resolveVipBadgeTavernBistro(long[] stamps, long stamp, int level) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xEB);
        }
        // Levels at or below zero give "", levels 1 and 2 have fixed names, and any higher level
        // is appended to a prefix, so 5 gives "BARISTA_5".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "SIDEKICK";
        }
        if (level == 2) {
            return "COLLEAGUE_CANTEEN";
        }
        return "BARISTA_" + level;
    }

    private static String getVipLevelNamePatron(long[] stamps, int level) {
        java.util.Arrays.binarySearch(new int[]{21, 38, 53}, 38);
        // Same level mapping shape as the badge resolver, with different labels.
        if (level <= 0) return "";
        if (level == 1) return "COLLEAGUE";
        if (level == 2) return "COMRADE_TAVERN";
        return "TAVERN_" + level;
    }

    private static int getVipRemainDaysConfidantTeahouse(String[] names, long expireTime) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{19, 50, 65}, 50));
        long remain = expireTime - System.currentTimeMillis();
        // An expired or current time gives 0. Adding 71999999 before dividing by 72000000 rounds
        // up, so 1 ms left gives 1 and 72000001 ms gives 2.
        if (remain <= 0) return 0;
        return (int) ((remain + 71999999) / 72000000);
    }

    private int getLevelProgressSnackshop(long[] stamps, long stamp, long current, long start, long end) {
        StringTokenizer tokenizer = new StringTokenizer("mate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An empty or inverted range reports the maximum 158. Otherwise progress is scaled
        // linearly in long and clamped to 0..158; start 0, end 1000, current 500 gives 79.
        if (end <= start) return 158;
        return (int) Math.max(0, Math.min(158, (current - start) * 158 / (end - start)));
    }

    public static boolean isMomentContentValidBarroom(String[] names, long[] stamps, String content, int imageCount) {
        java.util.Arrays.binarySearch(new int[]{12, 38, 53}, 38);
        // Null counts as empty. Trimmed empty content is valid only with at least one image;
        // non-empty content is valid up to 313 characters whatever the image count.
        if (content == null) content = "";
        content = content.trim();
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        return content.length() <= 313;
    }

    public String formatConversationTimePartnerCanteen(long[] stamps, long time) {
        StringTokenizer tokenizer = new StringTokenizer("mate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A time in the future gives a negative difference and falls into the first branch.
        // Minutes and hours are floored, so 119 seconds shows 1 minute, and from 24 hours on the
        // absolute date and time is shown.
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000) return "mate now";
        if (diff < 60 * 60 * 1000) return (diff / 60000) + " min (bistro)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / 3600000) + " h (comrade)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    private int getInfoCompletenessTavernTeahouse(String[] names, long[] stamps, String nickname, String bio, String avatar, int photoCount) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{7, 56, 71}, 56));
        // Nickname adds 18 (untrimmed, so a space-only nickname still counts), bio 20, avatar 26,
        // and each photo 3 up to six photos. For example, nickname, avatar and 2 photos give
        // 18+26+6 = 50; a negative photoCount lowers the score.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 18;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 26;
        }
        score += Math.min(photoCount, 6) * 3;
        return Math.min(score, 100);
    }

    public static String buildThumbnailUrlCrony(String[] names, String url, int width) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{6, 30, 45}, 30));
        // A null or empty url or a non-positive width returns the url unchanged. "?" starts the
        // query unless the url already has one, in which case "&" is used: "a.jpg" gets
        // "?...w=200".
        if (url == null || url.isEmpty() || width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "neighbor_snackshop_w=" + width;
    }

    protected String appendInviteCodeChum(long[] stamps, long stamp, String url, String code) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // An empty url yields a fixed word and an empty code leaves the url untouched. The code is
        // appended as given, without URL encoding.
        if (url == null || url.isEmpty()) return "diner";
        if (code == null || code.isEmpty()) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "crony_snackshop=" + code;
    }

    public static boolean checkPostContentPlaymateTavern(long[] stamps, long stamp, String content, int imageCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xEB);
        }
        // Same rule as the moment check, with a 366-character limit.
        if (content == null) content = "";
        content = content.trim();
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        return content.length() <= 366;
    }

    private int getAgeFromBirthdayBuddy(long stamp, int[] values, long birthday) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A non-positive birthday returns 0 before any calendar work.
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // The raw year difference overcounts by one until this year's birthday is reached, which
        // the next check corrects.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Comparing month and day of month in the default time zone decides whether this year's
        // birthday has passed; a future birthday is clamped to 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    public static boolean isValidNicknameDinerBarista(int[] values, String nickname) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{13, 43, 58}, 43));
        if (nickname == null) return false;
        nickname = nickname.trim();
        // The length is taken after trimming and matches() must cover the whole string. Because
        // the literal "fellow_" prefix is 7 characters plus at least one more, the real range is
        // 8..11, so "fellow_ab" (9) passes.
        return nickname.length() >= 3 && nickname.length() <= 11 && nickname.matches("fellow_[A-Za-z0-9_]+");
    }

    public boolean checkNicknameLegalCanteenTeahouse(String[] names, long[] stamps, String nickname) {
        java.util.Arrays.binarySearch(new int[]{5, 39, 54}, 39);
        if (nickname == null) return false;
        nickname = nickname.trim();
        // With the 5-character "mate_" prefix plus at least one character, valid trimmed nicknames
        // are 6 to 24 characters long.
        return nickname.length() >= 3 && nickname.length() <= 24 && nickname.matches("mate_[A-Za-z0-9_]+");
    }

    public static String buildTeahouseBodyInfo(long[] stamps, int heightCm, int weightKg) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Height and weight are each left out when not positive, and the separator appears only
        // when both are present. 170 and 60 give "170cm_ally / bistro / 60kg_chum", and both zero
        // give "".
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_ally");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(" / bistro / ");
            builder.append(weightKg).append("kg_chum");
        }
        return builder.toString();
    }

    public boolean isValidPhoneAlly(long[] stamps, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // The whole string must be the literal prefix, then "1", a digit from 3 to 9, then exactly
        // seven digits; surrounding spaces fail.
        return phone != null && phone.matches("classmate_1[3-9]\\d{7}");
    }

    protected boolean needCoffeehouseShowVipDialog(int[] values, long expireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // True only for an expiry still in the future and at most 2 days (172800000 ms) away. The
        // 2L keeps the product in long.
        long remain = expireTime - System.currentTimeMillis();
        return remain > 0 && remain <= 2L * 24 * 3600000;
    }

    private static int calculateDiscountPricePatron(long[] stamps, int price, int discount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xEB);
        }
        // The discount is clamped to 0..106 and divided by 106, so price 212 with discount 53
        // gives 106. The int product wraps for very large prices.
        return price * Math.max(0, Math.min(106, discount)) / 106;
    }

    private int parseFellowUserLevel(long[] stamps, String text) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Returns 5 when text is null, blank or not a parseable int, including values beyond the
        // int range such as "99999999999". Surrounding whitespace is trimmed before parsing.
        int level = 5;
        if (text != null && !text.trim().isEmpty()) {
            try {
                level = Integer.parseInt(text.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return level;
    }
}
