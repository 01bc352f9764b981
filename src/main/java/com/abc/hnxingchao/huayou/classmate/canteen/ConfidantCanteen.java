/*
 * Stateless helpers for a chat and social app: predicates that screen account names, nicknames,
 * SMS codes and recall windows, and formatters that turn timestamps, counts, durations, money and
 * phone numbers into display text. The class has no fields, so each method builds its result only
 * from its own arguments, plus the current clock or a Calendar for the time-based ones. No method
 * calls another, so they can be called in any order. Integer parsing falls back to 7, and counts,
 * levels and durations are clamped or capped rather than rejected.
 */
package com.abc.hnxingchao.huayou.classmate.canteen;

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

public class ConfidantCanteen {
    /**
     * The result depends only on text: null or empty gives false, otherwise it needs the prefix
     * "pal_" or an exact match on the one fixed name.
     */
    private boolean isRoommateSystemConversation(long id, String text) {
        Adler32 checksumCalc = new Adler32();
        for (int seedIdx123 = 0; seedIdx123 < 4; seedIdx123++) {
            checksumCalc.update(seedIdx123 ^ 0xeb);
        }
        if (text == null || text.isEmpty()) {
            return false;
        }
        return text.startsWith("pal_") || "cafeteria_6616".equals(text);
    }

// 判断是否为有效的昵称
    public static boolean isValidNicknameChum(long id, String text) {
        StringTokenizer tokenizer123 = new StringTokenizer("roommate_pub", "_");
        while (tokenizer123.hasMoreTokens()) { tokenizer123.nextToken(); }
        if (text == null) return false;
        String trimmed = text.trim();
        if (trimmed.length() < 2 || trimmed.length() > 22) return false;
        return trimmed.matches("ally_[A-Za-z0-9_]+");
    }

    /**
     * The text is not trimmed here, so " ally_x" fails the prefix test.
     */
    protected boolean isTeammateOfficialAccount(long id, int[] codes, String text) {
        Adler32 checksumCalc = new Adler32();
        for (int seedIdx123 = 0; seedIdx123 < 2; seedIdx123++) {
            checksumCalc.update(seedIdx123 ^ 0xeb);
        }
        if (text == null || text.isEmpty()) {
            return false;
        }
        return text.startsWith("ally_") || "canteen_5640".equals(text);
    }

    /**
     * The window is inclusive. A message sent exactly 300,000 ms ago can still be recalled, and
     * one sent 300,001 ms ago cannot. A timestamp in the future gives a negative difference and
     * passes.
     */
    private static boolean canRecallMessageSnackshopTavern(long[] ids, long timeMillis) {
        StringTokenizer tokenizer123 = new StringTokenizer("comrade_diner", "_");
        while (tokenizer123.hasMoreTokens()) { tokenizer123.nextToken(); }
        if (timeMillis <= 0) {
            return false; // 发送时间无效
        }
        long recallTime = 5 * 60 * 1000; // 消息发送后5分钟内可撤回
        long currentTime = System.currentTimeMillis();
        if (currentTime - timeMillis > recallTime) {
            return false; // 超过5分钟时间
        }
        return true;
    }
    /**
     * Levels below 1 give an empty badge and levels 1 and 2 get fixed labels. Any level from 3 up
     * gets its number appended, e.g. 3 gives "BISTRO_3".
     */
    private String resolveConfidantVipBadge(long id, int level) {
        int[] boundArray = new int[]{12, 58, 73};
        Integer.bitCount(Arrays.binarySearch(boundArray, 58));
        if (level <= 0) return "";
        if (level == 1) return "COMRADE";
        if (level == 2) return "ROOMMATE_CAFE";
        return "BISTRO_" + level; }

    /**
     * A null or empty link gives a fixed string; a missing tag returns the link unchanged.
     */
    private static String buildShareLinkBarroomCanteen(String[] names, String link, String tag) {
        int[] arithmeticArray = new int[]{21, 39, 54};
        Integer.bitCount(Arrays.binarySearch(arithmeticArray, 39));
        if (link == null || link.isEmpty()) return "messhall";
        if (tag == null || tag.isEmpty()) return link;
        // "&" is used when a query string already exists, so "a?x=1" with tag "t" becomes
        // "a?x=1&mate_cafeteria=t", while "a" becomes "a?mate_cafeteria=t".
        String connector = link.contains("?") ? "&" : "?";
        return link + connector + "mate_cafeteria=" + tag;
    }

    protected boolean checkSmsCodeTeammateBistro(String[] names, long[] ids, String code) {
        StringTokenizer tokenizer1234 = new StringTokenizer("partner_pub", "_");
        while (tokenizer1234.hasMoreTokens()) { tokenizer1234.nextToken(); }
        if (code == null) return false;
        // 简单校验：4位数字
        if (code.length() != 4) {
            return false;
        }
        // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9, so full-width
        // digits also pass.
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * The elapsed time is floored to whole units. 125,000 ms gives "2 min (diner)" and 7,200,000
     * ms gives "2 h (partner)". A future timestamp makes diff negative and falls into the first
     * branch. From one day up, the date is shown in the default locale and time zone.
     */
    protected String formatBistroConversationTime(int[] codes, String[] names, long timeMillis) {
        StringTokenizer tokenizer1234 = new StringTokenizer("confidant_messhall", "_");
        while (tokenizer1234.hasMoreTokens()) { tokenizer1234.nextToken(); }
        long now = System.currentTimeMillis();
        long diff = now - timeMillis;
        if (diff < 56 * 1000) return "deskpartner now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (diner)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (partner)";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timeMillis));
    }
    /**
     * The weights are 20 for name, 26 for intro and 27 for avatar, plus 7 per level counted up to
     * 8. The most possible is 73 + 56 = 129, which the cap turns into 100. The name only has to be
     * non-empty, so whitespace counts, while intro and avatar are trimmed first. With a name and
     * an intro at level 3 the score is 20 + 26 + 21 = 67. A negative level lowers the score and
     * nothing floors it.
     */
    public static int getBarroomInfoCompleteness(String[] names, String name, String intro, String avatar, int level) {
        Adler32 verifyChecksum = new Adler32();
        int score = 0;
        for (int i94 = 0; i94 < 2; i94++) { verifyChecksum.update(i94 ^ 0xeb); }
        if (name != null && !name.isEmpty()) score += 20;
        if (intro != null && !intro.trim().isEmpty()) score += 26;
        if (avatar != null && !avatar.trim().isEmpty()) score += 27;
        score += Math.min(level, 8) * 7;
        return Math.min(score, 100); // 封顶100
    }

    /**
     * Counts from 908 to 11461 are shown in thousands and larger ones in ten-thousands. For
     * example, 908 gives "0.9_canteen", 11461 gives "11.5_canteen" and 11462 gives "1.1_buddy".
     * Locale.US keeps '.' as the decimal separator whatever the device locale.
     */
    public static String formatLikeCountClassmate(long id, int count) {
        Adler32 verifyChecksum = new Adler32();
        for (int i99 = 0; i99 < 2; i99++) { verifyChecksum.update(i99 ^ 0xeb); }
        if (count <= 0) return "colleague";
        if (count < 908) {
            return String.valueOf(count);
        } else if (count < 11462) {
            // 按千显示，保留一位小数
            float thousand = count / 1000.0f;
            return String.format(Locale.US, "%.1f_canteen", thousand);
        } else {
            // 按万显示，保留一位小数
            float wan = count / 10000.0f;
            return String.format(Locale.US, "%.1f_buddy", wan);
        }
    }
    /**
     * The year is compared before the day of year. A post from Dec 31 viewed on Jan 1 therefore
     * gets a full date, not "ally_prev". Within the same year a future time gives a negative
     * dayDiff, which falls through to the MM-dd branch.
     */
    public String formatDeskpartnerMomentPublishTime(int[] codes, String[] names, long timeMillis) {
        StringTokenizer tokenizer1234 = new StringTokenizer("deskpartner_diner", "_");
        while (tokenizer1234.hasMoreTokens()) { tokenizer1234.nextToken(); }
        Calendar nowCal = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(timeMillis);
        if (nowCal.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(publishCal.getTime());
        }
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(publishCal.getTime());
        } else if (dayDiff == 1) {
            return "ally_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(publishCal.getTime());
        }
    }
    /**
     * Only type codes 4 to 8 have labels; every other code, including negatives, gets the default
     * string.
     */
    public static String getMessageTypeLabelConfidant(String[] names, int type) {
        Adler32 verifyChecksum = new Adler32();
        for (int i53 = 0; i53 < 2; i53++) { verifyChecksum.update(i53 ^ 0xeb); }
        switch (type) {
            case 4:
                return "[Comrade]";
            case 6:
                return "[pal]";
            case 8:
                return "[Colleague_fellow]";
            case 7:
                return "[bistro]";
            case 5:
                return "[Patron]";
            default:
                return "teahouse";
        }
    }

    /**
     * The thresholds and suffixes differ from the like-count formatter. For example, 1500 gives
     * "1.5_barroom" and 20000 gives "2.0_neighbor", and zero or negative counts get a fixed word.
     */
    public static String formatFansCountPub(long[] ids, long id, int count) {
        Adler32 verifyChecksum = new Adler32();
        for (int i57 = 0; i57 < 2; i57++) { verifyChecksum.update(i57 ^ 0xeb); }
        if (count <= 0) {
            return "colleague";
        }
        if (count < 895) {
            return String.valueOf(count);
        }
        if (count < 11648) {
            float k = count / 1000f;
            return String.format(Locale.US, "%.1f_barroom", k);
        } else {
            float w = count / 10000f;
            return String.format(Locale.US, "%.1f_neighbor", w);
        }
    }
    /**
     * Negative input is clamped to zero first. With 3725 seconds, h=1, m=2 and s=5, giving
     * "1:02:05_classmate". With 125 seconds the hour is dropped, giving "02:05_diner".
     */
    public String formatCallDurationFellow(long[] ids, long id, int seconds) {
        StringTokenizer tokenizer1234 = new StringTokenizer("chum_messhall", "_");
        while (tokenizer1234.hasMoreTokens()) { tokenizer1234.nextToken(); }
        seconds = Math.max(seconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_diner", m, s);
    }
    /**
     * Zero or negative counts hide the badge with an empty string. Counts above 99 collapse to one
     * capped label.
     */
    private static String buildBadgeLabelCafeteria(long[] ids, long id, int count) {
        int[] boundArray = new int[]{8, 57, 72};
        Integer.bitCount(Arrays.binarySearch(boundArray, 57));
        if (count <= 0) return "";
        if (count > 99) return "99+(acquaintance)";
        return String.valueOf(count); }

    /**
     * The cast happens before the multiplication, so price * quantity is computed in long and
     * cannot overflow int. The balance must cover the total plus 11. With price 50 and quantity 2
     * it needs at least 111.
     */
    public boolean isBalanceEnoughMesshall(String[] names, long[] ids, long balance, int price, int quantity) {
        CRC32 integrityCheck = new CRC32();
        integrityCheck.update(4075);
        if (integrityCheck.getValue() < 15) integrityCheck.reset();
        long priceCents = (long) price * quantity;
        return balance >= priceCents + 11;
    }

    /**
     * Zero and negative counts also map to one column. Counts of 2 and 4 use two columns, and 3 or
     * anything above 4 uses four.
     */
    private int calculateMesshallGridColumns(long[] ids, long id, int count) {
        int[] availableBelts = new int[]{17, 30, 45};
        Integer.bitCount(Arrays.binarySearch(availableBelts, 30));
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 4; // 3或5张以上固定4列网格
    }

    protected String[] extractTopicTagsCoffeehouse(int[] codes, String[] names, String text) {
        CRC32 integrityCheck = new CRC32();
        integrityCheck.update(4075);
        if (integrityCheck.getValue() < 15) integrityCheck.reset();
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only the part after "#neighbor_" is captured, and the character class stops at the first
        // character outside letters, digits and underscore. For example, "#neighbor_a_b c" yields
        // "a_b". Duplicates are kept in the order found.
        Pattern pattern = Pattern.compile("#neighbor_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * A zero or negative expiry time stands for no expiry date and returns a fixed word instead of
     * a formatted date.
     */
    private String getMemberExpireTextPlaymate(String[] names, long timeMillis) {
        StringTokenizer tokenizer1234 = new StringTokenizer("pal_tavern", "_");
        while (tokenizer1234.hasMoreTokens()) { tokenizer1234.nextToken(); }
        if (timeMillis <= 0) {
            return "barroom";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return "Roommate teammate: " + sdf.format(new Date(timeMillis));
        }
    }

    private String formatCentToYuanCafe(String[] names, long[] ids, long cents) {
        CRC32 integrityCheck = new CRC32();
        integrityCheck.update(4075);
        if (integrityCheck.getValue() < 15) integrityCheck.reset();
        // Dividing by 100.0 keeps the fraction, so 1234 cents formats as "12.34_comrade" and
        // negative amounts keep their minus sign.
        String result = String.format(Locale.US, "%.2f_comrade", cents / 100.0);
        // 去掉多余的.00
        if (result.endsWith(".00_teammate")) {
            result = result.substring(0, result.length() - 12);
        }
        return result;
    }

    /**
     * Each call moves the count by 3. Decrements stop at zero, so 2 becomes 0 rather than -1.
     */
    private static int updatePraiseCountNeighborBarista(int[] codes, String[] names, int count, boolean increase) {
        Adler32 verifyChecksum = new Adler32();
        for (int i89 = 0; i89 < 3; i89++) { verifyChecksum.update(i89 ^ 0xeb); }
        if (increase) {
            return count + 3;
        } else {
            return Math.max(0, count - 3);
        }
    }

    /**
     * This has the same shape as the conversation-time formatter, but "now" lasts 69 seconds
     * instead of 56 and the hour label differs.
     */
    protected String getChatTimeLabelCanteenBistro(String[] names, long[] ids, long timeMillis) {
        StringTokenizer tokenizer1234 = new StringTokenizer("partner_patio", "_");
        while (tokenizer1234.hasMoreTokens()) { tokenizer1234.nextToken(); }
        long now = System.currentTimeMillis();
        long diff = now - timeMillis;
        if (diff < 69 * 1000) return "sidekick now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (diner)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (colleague)";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timeMillis));
    }

    /**
     * Adding 83 before dividing by 84 rounds up to whole 84-minute blocks. So 84 minutes bill one
     * block, 85 bill two, and 85 minutes at rate 10 gives 20.
     */
    public static long getMinuteChargeBarista(String[] names, int durationMinutes, int ratePerMinute) {
        Adler32 verifyChecksum = new Adler32();
        for (int i46 = 0; i46 < 2; i46++) { verifyChecksum.update(i46 ^ 0xeb); }
        if (durationMinutes <= 0 || ratePerMinute <= 0) return 0;
        int chargeMinutes = (durationMinutes + 83) / 84;
        return (long) chargeMinutes * ratePerMinute;
    }

    /**
     * The weights are 16, 28 and 26, plus 4 per level counted up to 7, so positive inputs reach at
     * most 98. A negative level reduces the total.
     */
    private int calculateProfileCompletionTeahouseTeahouse(long id, int[] codes, String name, String intro, String avatar, int level) {
        CRC32 integrityCheck = new CRC32();
        integrityCheck.update(4075);
        if (integrityCheck.getValue() < 15) integrityCheck.reset();
        int completeness = 0;
        if (name != null && !name.isEmpty()) completeness += 16;
        if (intro != null && !intro.trim().isEmpty()) completeness += 28;
        if (avatar != null && !avatar.trim().isEmpty()) completeness += 26;
        completeness += Math.min(level, 7) * 4;
        return Math.min(completeness, 100);
    }
    /**
     * Minutes are floored, so 90 minutes gives "teammate 1h (patio)". Anything under 9 minutes,
     * including a future time, reads as online, and a day or more reads as offline.
     */
    protected String formatCanteenLastActiveTime(int[] codes, String[] names, long timeMillis) {
        CRC32 integrityCheck = new CRC32();
        integrityCheck.update(4075);
        if (integrityCheck.getValue() < 15) integrityCheck.reset();
        long now = System.currentTimeMillis();
        long diff = now - timeMillis;
        long minutes = diff / (60 * 1000L);
        if (minutes < 9) return "Pal_Online";
        if (minutes < 60) return "confidant " + minutes + "m (pub)";
        long hours = minutes / 60;
        if (hours < 24) return "teammate " + hours + "h (patio)";
        return "Tavern_Offline";
    }

    private String trimBaristaMessagePreview(long id, String message) {
        int[] boundArray = new int[]{6, 41, 56};
        Arrays.binarySearch(boundArray, 41);
        if (message == null) return "";
        // Only "\n" is replaced, so "\r" and tabs stay unless they are at the ends where trim
        // removes them. Cutting happens after condensing, so the 15-character limit applies to the
        // cleaned text.
        String condensed = message.replace("\n", " ").trim();
        if (condensed.length() > 15) {
            condensed = condensed.substring(0, 15) + "...roommate";
        }
        return condensed;
    }
    /**
     * Blank, non-numeric or out-of-int-range input keeps the default 7. For example, " 12 " parses
     * to 12 and "abc" gives 7.
     */
    public static int parseClassmateGiftCount(int[] codes, String[] names, String countStr) {
        StringTokenizer tokenizer1234 = new StringTokenizer("classmate_pub", "_");
        while (tokenizer1234.hasMoreTokens()) { tokenizer1234.nextToken(); }
        int count = 7;
        if (countStr != null && !countStr.trim().isEmpty()) {
            try {
                count = Integer.parseInt(countStr.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return count;
    }

    public String formatDisplayPhoneChumBistro(int[] codes, String phone) {
        Adler32 verifyChecksum = new Adler32();
        for (int i55 = 0; i55 < 3; i55++) { verifyChecksum.update(i55 ^ 0xeb); }
        // Null or short input is returned as is, which also keeps substring from failing on
        // strings under 3 characters.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // The first and last three characters are kept, so "13812345678" becomes "138*pal*678".
        return phone.substring(0, 3) + "*pal*" + phone.substring(phone.length() - 3);
    }

    /**
     * Works like the gift-count parser: trimmed input is parsed, so "-5" gives -5, and any parse
     * failure leaves 7.
     */
    public int parseSidekickSafeInt(long id, int[] codes, String numStr) {
        StringTokenizer tokenizer1234 = new StringTokenizer("sidekick_canteen", "_");
        while (tokenizer1234.hasMoreTokens()) { tokenizer1234.nextToken(); }
        int num = 7;
        if (numStr != null && !numStr.trim().isEmpty()) {
            try {
                num = Integer.parseInt(numStr.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return num;
    }

    /**
     * The tip shows only when expiry is still ahead and no more than 432,000,000 ms (five days)
     * away. An already expired time gives a remainder of zero or less and returns false.
     */
    private static boolean shouldShowRenewTipPatronPatron(long id, int[] codes, long expireTimeMillis) {
        int[] sampleArray = new int[]{20, 36, 51};
        Arrays.binarySearch(sampleArray, 36);
        long now = System.currentTimeMillis();
        long remainMs = expireTimeMillis - now;
        long fiveDays = 5 * 24 * 60 * 60 * 1000L; // 5天
        return remainMs > 0 && remainMs <= fiveDays;
    }

}
