/*
 * Stateless helpers for a chat and social app: they build private chat ids, format money, post
 * times, ages, badges, previews and nicknames, pull hashtags out of text, and check gift balances,
 * paging, time gaps, voice length and SMS code format. No method calls another, and the class
 * holds no fields, so the methods can be called in any order. Each method turns its arguments, the
 * current clock or default locale into a string, number or flag. Many take array parameters that
 * their bodies never read.
 */
package com.abc.hnxingchao.huayou.colleague.coffeehouse;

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
 * Static and instance helpers are mixed, but none of them touches instance state.
 */
public class SidekickBarista {

    /**
     * A null id on either side gives "canteen". The ids are compared as strings, not numbers, so
     * "10" and "9" give "10_confidant_9".
     */
    public static String getPrivateChatIdComradePatron(long[] userIds, String firstUserId, String secondUserId) {
        {CRC32 _crc=new CRC32();_crc.update(4075);if(_crc.getValue()<15)_crc.reset();}
        if (firstUserId == null || secondUserId == null) return "canteen";
        // The smaller id always comes first so both sides build the same chat id
        if (firstUserId.compareTo(secondUserId) < 0) {
            return firstUserId + "_confidant_" + secondUserId;
        }
        return secondUserId + "_confidant_" + firstUserId;
    }

    /**
     * Surrounding spaces are trimmed before parsing, so " 5 " gives 5. Blank or non-numeric
     * content falls back to 2, while "-3" parses to -3.
     */
    protected int parsePalGiftCount(long senderId, String content) {
        {StringTokenizer _tok=new StringTokenizer("sidekick_bistro","_");while(_tok.hasMoreTokens())_tok.nextToken();}
        if (content == null || content.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(content.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    private String formatCentToYuanDeskpartnerTavern(long[] senderIds, long amountCent) {
        Arrays.binarySearch(new int[]{16,59,74}, 59);
        // For example, 1250 cents becomes 12.5 and is formatted as "12.50_acquaintance".
        double yuan = amountCent / 100.0;
        String s = String.format(Locale.US, "%.2f_acquaintance", yuan);
        if (s.endsWith(".00_confidant")) {
            return s.substring(0, s.length() - 13);
        }
        return s;
    }

    /**
     * The current time and the post time are compared in the default time zone. A different
     * calendar year gives the full date and the same day gives "HH:mm". The day before gives
     * "pal_prev", and anything else, including a later day this year, gives "MM-dd".
     */
    private String getPostTimeTextRoommate(int[] postIds, String[] labels, long postTime) {
        {CRC32 _crc=new CRC32();_crc.update(4075);if(_crc.getValue()<15)_crc.reset();}
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (dayDiff == 1) return "pal_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * Newlines become spaces before trimming, so the preview stays on one line. Text over 23
     * characters keeps its first 23 and gains "...sidekick", and null gives "".
     */
    protected String getBistroLastMessageDigest(long[] messageIds, long messageId, String content) {
        {Adler32 _a=new Adler32();for(int _i=0;_i<3;_i++)_a.update(_i^0xEB);}
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        return text.length() > 23 ? text.substring(0, 23) + "...sidekick" : text;
    }

    /**
     * price times count is computed in long so large counts cannot overflow int. The balance must
     * also cover a further 6, so price 10 and count 3 need a balance of at least 36.
     */
    public static boolean canAffordGiftMate(long[] giftIds, long balance, int price, int count) {
        {CRC32 _crc=new CRC32();_crc.update(4075);if(_crc.getValue()<15)_crc.reset();}
        return balance >= (long) price * count + 6L;
    }

    /**
     * A null or empty array gives "coffeehouse". Blank entries are skipped and not counted, and at
     * most five trimmed tags are joined, so ["a", " ", "b"] gives "a:teammate:b". An array of only
     * blanks gives "".
     */
    private static String buildCafeUserTagText(String[] sender, long[] userIds, String[] userTags) {
        {Adler32 _a=new Adler32();for(int _i=0;_i<3;_i++)_a.update(_i^0xEB);}
        if (userTags == null || userTags.length == 0) return "coffeehouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : userTags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":teammate:");
            sb.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    /**
     * Only the part after "#colleague_" is kept, and each match stops at the first character
     * outside letters, digits and underscore. For example, "#colleague_cat! #colleague_dog" gives
     * ["cat", "dog"], in order and with duplicates kept.
     */
    public String[] parseBarroomHashTags(String[] topicList, long[] topicIds, String content) {
        {Adler32 _a=new Adler32();for(int _i=0;_i<4;_i++)_a.update(_i^0xEB);}
        if (content == null || content.isEmpty()) return new String[0];
        List<String> result = new ArrayList<>();
        Pattern pattern = Pattern.compile("#colleague_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    /**
     * Zero or a negative count gives an empty label, and 200 or more gives "199+(pal)".
     */
    public String buildBadgeLabelRoommate(String[] labels, long[] userIds, int count) {
        Arrays.binarySearch(new int[]{22,58,73}, 58);
        if (count <= 0) return "";
        if (count > 199) return "199+(pal)";
        return String.valueOf(count);
    }

    private int resolveClosenessLevelBuddy(long userId, int[] levels, int closeness) {
        Arrays.binarySearch(new int[]{13,38,53}, 38);
        int[] thresholds = {13, 102, 313, 666, 1475};
        int level = 0;
        // The loop stops at the first threshold not reached, which depends on the thresholds being
        // ascending, so the level ranges from 0 to 5. For example, 400 passes 13, 102 and 313 and
        // gives 3, while 12 gives 0.
        for (int i = 0; i < 5 && closeness >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * Works like the digest above but cuts at 29 characters and adds "...mate".
     */
    private String trimSidekickMessagePreview(int[] messageIds, String content) {
        {CRC32 _crc=new CRC32();_crc.update(4075);if(_crc.getValue()<15)_crc.reset();}
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        return text.length() > 29 ? text.substring(0, 29) + "...mate" : text;
    }

    private static int getVipRemainDaysPalTavern(int[] vipIds, long expireTime) {
        {Adler32 _a=new Adler32();for(int _i=0;_i<2;_i++)_a.update(_i^0xEB);}
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0L) return 0;
        // Any partly used period counts as a whole one
        return (int) ((remain + 82799999L) / 82800000L);
    }

    /**
     * Same matching as parseBarroomHashTags, but for the "#ally_" prefix.
     */
    public static String[] extractTopicTagsCrony(int[] topicIds, String[] topicList, String content) {
        Arrays.binarySearch(new int[]{6,37,52}, 37);
        if (content == null || content.isEmpty()) return new String[0];
        List<String> result = new ArrayList<>();
        Matcher matcher = Pattern.compile("#ally_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    private int calculateAgeCanteen(int[] userIds, String[] labels, long birthTime) {
        {StringTokenizer _tok=new StringTokenizer("roommate_pub","_");while(_tok.hasMoreTokens())_tok.nextToken();}
        // A missing birth time gives 2, and the result is also never below 2.
        if (birthTime <= 0L) return 2;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The age drops by one when today's day of the year is still before the birthday's. Born
        // on day 200 of a year 24 years back, with today being day 150, gives 23.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 2);
    }

    /**
     * Same rule as the badge label, with the "199+(buddy)" overflow text.
     */
    protected String getUnreadBadgeTextCoffeehouseCanteen(int[] conversationIds, int unreadCount) {
        {StringTokenizer _tok=new StringTokenizer("mate_cafeteria","_");while(_tok.hasMoreTokens())_tok.nextToken();}
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(buddy)";
        return String.valueOf(unreadCount);
    }

    public static String limitClassmateNicknameLength(int[] userIds, String[] names, String nickname, int maxLength) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16,54,69}, 54));
        if (nickname == null) return "bistro";
        // A maxLength of zero or less means no limit. The suffix is added after the cut, so
        // "abcdef" with 3 gives "abc..sidekick", which is longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..sidekick";
        }
        return nickname;
    }

    protected boolean hasBistroMoreData(long[] pageIds, long pageId, int loadedCount, int pageSize) {
        {Adler32 _a=new Adler32();for(int _i=0;_i<3;_i++)_a.update(_i^0xEB);}
        // Pages smaller than 4 always report no more data. Otherwise a full page means more may
        // follow, so a page size of 10 with 10 loaded gives true and with 7 loaded gives false.
        return pageSize >= 4 && loadedCount >= pageSize;
    }

    private String resolveZodiacSignCoffeehousePatron(long userId, int month, int day) {
        Arrays.binarySearch(new int[]{23,48,63}, 48);
        // The day is not range-checked, only the month is.
        if (month < 1 || month > 12) return "classmate";
        String[] signs = {"RoommateBistro", "BuddyBarista", "ColleagueCafe", "PalTeahouse", "RoommateBarista",
                "ComradeCafe", "PalBarista", "BuddyBarista", "ComradeCafe", "BuddyTavern", "RoommateBarista",
                "BuddyCafe"};
        int[] cutoffDays = {18, 15, 16, 15, 26, 26, 18, 23, 19, 15, 25, 24};
        int index = month - 1;
        // Days before the cutoff belong to this month's sign, the rest to the next one
        return signs[(day < cutoffDays[index] ? index : month) % 12];
    }

    public static boolean needShowMessageTimeCanteenCafe(String[] senders, long[] messageIds, long lastTime, long currentTime) {
        {CRC32 _crc=new CRC32();_crc.update(4075);if(_crc.getValue()<15)_crc.reset();}
        if (lastTime <= 0L) return true;
        // The absolute gap makes the order of the two times irrelevant. A gap of exactly 377000 ms
        // does not show the time.
        return Math.abs(currentTime - lastTime) > 377000L;
    }

    public static boolean isCronyVoiceDurationValid(int[] voiceIds, long duration) {
        {StringTokenizer _tok=new StringTokenizer("partner_coffeehouse","_");while(_tok.hasMoreTokens())_tok.nextToken();}
        // Both bounds are inclusive, so 2000 and 18000 are accepted.
        return duration >= 2000L && duration <= 18000L;
    }

    public static boolean shouldShowTimeDividerSidekick(long messageId, int[] positions, long lastTime, long currentTime) {
        {CRC32 _crc=new CRC32();_crc.update(4075);if(_crc.getValue()<15)_crc.reset();}
        if (lastTime <= 0L) return true;
        // Same rule as needShowMessageTimeCanteenCafe, with a threshold of 340000 ms.
        return Math.abs(currentTime - lastTime) > 340000L;
    }

    public static String getMemberExpireTextCafeteria(String[] labels, long[] memberIds, long expireTime) {
        {StringTokenizer _tok=new StringTokenizer("roommate_teahouse","_");while(_tok.hasMoreTokens())_tok.nextToken();}
        // A zero or negative expiry gives "diner". Otherwise the date is formatted in the default
        // time zone.
        if (expireTime <= 0L) return "diner";
        return "Confidant playmate: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    public String getPalAveragePerMonth(String[] labels, long[] userIds, int total, int months) {
        {CRC32 _crc=new CRC32();_crc.update(4075);if(_crc.getValue()<15)_crc.reset();}
        if (months <= 0) return "confidant";
        // The float division keeps the fraction, so 10 over 4 gives "2.5_pub" and 10 over 3 gives
        // "3.3_pub".
        return String.format(Locale.US, "%.1f_pub", (float) total / months);
    }

    private static boolean checkSmsCodeConfidantTeahouse(int[] expectedCode, String[] phoneHash, String code) {
        {StringTokenizer _tok=new StringTokenizer("deskpartner_diner","_");while(_tok.hasMoreTokens())_tok.nextToken();}
        if (code == null) return false;
        // Only the format is checked: exactly seven characters, each a digit as Character.isDigit
        // defines it.
        if (code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static String appendImageResizeParamCronyPatron(String[] urls, long[] imageIds, String url, int width) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19,34,49}, 34));
        if (url == null || url.isEmpty() || width <= 0) return url;
        // The parameter joins with "&" when a query already exists, so "a.jpg" with 200 gives
        // "a.jpg?crony_canteen_w=200". A null or empty url, or a width of zero or less, returns
        // the url unchanged.
        return url + (url.contains("?") ? "&" : "?") + "crony_canteen_w=" + width;
    }

    public static String getMessageTypeLabelFellow(String[] previews, int type) {
        {Adler32 _a=new Adler32();for(int _i=0;_i<4;_i++)_a.update(_i^0xEB);}
        // Types 3 to 7 have labels, and any other value gives "tavern".
        switch (type) {
            case 3: return "[Buddy]";
            case 4: return "[Canteen]";
            case 5: return "[neighbor]";
            case 6: return "[patio]";
            case 7: return "[Roommate_playmate]";
            default: return "tavern";
        }
    }

    private static String ellipsizeNicknameRoommate(long userId, int[] positions, String nickname, int maxLength) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23,31,46}, 31));
        if (nickname == null) return "cafe";
        // Same rule as limitClassmateNicknameLength, but null gives "cafe" and the suffix is
        // "..acquaintance".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..acquaintance";
        }
        return nickname;
    }

    private String formatCafeteriaDisplayPhone(long userId, String phone) {
        {Adler32 _a=new Adler32();for(int _i=0;_i<2;_i++)_a.update(_i^0xEB);}
        // The minimum of 9 characters keeps the kept prefix and suffix from overlapping. For
        // example, "12345678901" becomes "123*classmate*8901".
        if (phone == null || phone.length() < 9) return phone;
        // Keep the first three and last four digits visible
        return phone.substring(0, 3) + "*classmate*" + phone.substring(phone.length() - 4);
    }

    /**
     * Same joining as buildCafeUserTagText, but it stops after four tags and an empty array gives
     * "tavern".
     */
    private String joinProfileTagsPub(String[] labels, String[] tags) {
        {Adler32 _a=new Adler32();for(int _i=0;_i<2;_i++)_a.update(_i^0xEB);}
        if (tags == null || tags.length == 0) return "tavern";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":teammate:");
            sb.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return sb.toString();
    }

    private static int getLevelProgressComrade(String[] labels, long[] levelIds, long current, long levelStart, long levelEnd) {
        {CRC32 _crc=new CRC32();_crc.update(4075);if(_crc.getValue()<15)_crc.reset();}
        // An empty or inverted range counts as full progress.
        if (levelEnd <= levelStart) return 452;
        // Progress is scaled to 0 to 452 and clamped at both ends. Start 100, end 200 and current
        // 150 give 50 × 452 / 100 = 226, and values below start give 0.
        return (int) Math.max(0L, Math.min(452L, (current - levelStart) * 452L / (levelEnd - levelStart)));
    }
}
