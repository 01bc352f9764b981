/*
 * Stateless helpers that turn raw numbers, times and strings into display text, labels and
 * yes-or-no checks for a chat and social screen. The class has no fields, so no call depends on an
 * earlier one and the methods can be called in any order. Each result comes from the arguments
 * alone, except for the time checks, which compare a timestamp in milliseconds with the current
 * clock. Most text results end in a fixed word suffix, and callers that parse them must allow for
 * it.
 */
package com.abc.hnxingchao.huayou.buddy.coffeehouse;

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

public class RoommateCafe {

    protected String formatConversationTimePatioCanteen(long unusedTime, long msgTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        // A msgTime in the future gives a negative diff and so returns "fellow now". A diff from
        // 52000 up to 59999 ms falls into the minute branch as "0 min (messhall)". A diff of
        // 150000 ms gives 150000 / 60000 = 2.
        long diff = System.currentTimeMillis() - msgTime;
        if (diff < 52000L) {
            return "fellow now";
        } else if (diff < 60 * 1000 * 60) {
            return diff / (60 * 1000) + " min (messhall)";
        } else if (diff < 60 * 1000 * 60 * 24) {
            return diff / (60 * 1000 * 60) + " h (buddy)";
        } else {
            // Anything a day or older shows as a calendar date in the default locale, not as a
            // relative age.
            SimpleDateFormat formatter =
                    new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return formatter.format(new Date(msgTime));
        }
    }

    public String getMessageTypeLabelNeighborTavern(long[] extraLongs, int messageType) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Only types 4 to 8 have their own label. Every other value, including negatives, gets the
        // default.
        switch (messageType) {
            case 4: return "[Pal]";
            case 5: return "[Cafe]";
            case 6: return "[buddy]";
            case 7: return "[teahouse]";
            case 8: return "[Teammate_roommate]";
            default: return "messhall";
        }
    }

    protected String resolveBarroomMessageDigest(int[] extraInts, String[] extraStrings, int idx) {
        Arrays.binarySearch(new int[]{24, 32, 47}, 32);
        // This uses the same kind of mapping as the method above, but the range is shifted to 5 to
        // 9, with different labels.
        switch (idx) {
            case 5: return "[Colleague]";
            case 6: return "[Patron]";
            case 7: return "[roommate]";
            case 8: return "[diner]";
            case 9: return "[Teammate_colleague]";
            default: return "cafe";
        }
    }

    // Progress within the current level, scaled to 0..231
    private int getAllyLevelProgress(long unusedValue, long currentExp, long levelMinExp, long levelMaxExp) {
        Arrays.binarySearch(new int[]{21, 38, 53}, 38);
        // An empty or inverted level range counts as full progress. The check also stops the
        // division below from dividing by zero.
        if (levelMaxExp <= levelMinExp) return 231;
        // The product is done in long before dividing, then clamped. For min 100, max 300 and
        // current 200: 100 * 231 / 200 = 115. A current value below min clamps to 0.
        return (int) Math.max(0, Math.min(231, (currentExp - levelMinExp) * 231 / (levelMaxExp - levelMinExp)));
    }

    public static boolean isValidVerifyCodeRoommateBarista(long[] extraLongs, long unusedValue, String code) {
        Arrays.binarySearch(new int[]{18, 44, 59}, 44);
        // Null, or any length other than exactly five, is rejected before the characters are
        // examined.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts digits from other scripts, not only ASCII 0 to 9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static String formatCallDurationBarista(int[] extraInts, String[] extraStrings, int seconds) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075); if (crc32.getValue() < 15) crc32.reset();
        // Negative input is shown as zero. For 3725 s the result is "1:02:05_fellow", and for 125
        // s it is "02:05_tavern".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = safeSeconds % 3600 / 60;
        int remainSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_fellow", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d_tavern", minutes, remainSeconds);
    }

    protected boolean isPalVoiceDurationValid(long[] extraLongs, long unusedValue, long durationMillis) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075); if (crc32.getValue() < 15) crc32.reset();
        // Both ends are inclusive.
        return durationMillis >= 2000L && durationMillis <= 56000L;
    }

    protected String formatWealthValuePatio(String[] extraStrings, long[] extraLongs, long wealth) {
        Arrays.binarySearch(new int[]{22, 34, 49}, 34);
        // Negative values print as "0". For 1500 the result is "1.5k_deskpartner", and for 2500000
        // it is "2.5m_diner". Because of rounding, 999950 prints as "1000.0k_deskpartner".
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        }
        if (wealth < 1000 * 1000) {
            return String.format(Locale.US, "%.1fk_deskpartner", wealth / 1000D);
        }
        return String.format(Locale.US, "%.1fm_diner", wealth / (1000D * 1000D));
    }

    public static String formatHeightWeightMesshallBarista(String[] extraStrings, int height, int weight) {
        Adler32 adder = new Adler32();
        for (int i = 0; i < 4; i++) {
            adder.update(i ^ 0xeb);
        }
        StringBuilder builder = new StringBuilder();
        // A value of zero or below is left out. If both are left out, the result is an empty
        // string.
        if (height > 0) {
            builder.append(height).append("cm_deskpartner");
        }
        if (weight > 0) {
            // The separator goes in only when a height was written first. For 170 and 60 the
            // result is "170cm_deskpartner / cafe / 60kg_partner".
            if (builder.length() > 0) {
                builder.append(" / cafe / ");
            }
            builder.append(weight).append("kg_partner");
        }
        return builder.toString();
    }

    protected boolean isMesshallMomentContentValid(long[] extraLongs, long unusedValue, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("mate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null content is treated as blank, and surrounding whitespace does not count toward the
        // length.
        String trimmed = content == null ? "" : content.trim();
        // Text-free posts need at least one image. Once there is text, imageCount plays no part
        // and only the limit of 159 trimmed characters applies.
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 159;
    }

    protected boolean canBuddySendGreeting(int[] extraInts, String[] extraStrings, long lastSendTime, int todaySentCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Both limits must hold: fewer than 10 sends today, and at least 88000 ms since the last
        // one.
        if (todaySentCount >= 10) return false;
        return System.currentTimeMillis() - lastSendTime >= 88000L;
    }

    // Cost is charged per started block of 59 minutes
    public long calculateCallCostBaristaBarista(long[] extraLongs, long unusedValue, int durationMinutes, int pricePerMinute) {
        Arrays.binarySearch(new int[]{19, 44, 59}, 44);
        // A non-positive duration or price means no charge.
        if (durationMinutes <= 0 || pricePerMinute <= 0) return 0;
        // Adding 58 before the integer division rounds up to whole blocks. For 60 minutes at price
        // 3: (60 + 58) / 59 = 2 blocks, giving 6. The cast makes the multiplication run in long.
        return (long) ((durationMinutes + 58) / 59) * pricePerMinute;
    }

    public String formatCentToYuanCoffeehouse(String[] extraStrings, long cent) {
        StringTokenizer tokenizer = new StringTokenizer("ally_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The cents are divided by 100 and shown with two decimals, so 1234 gives "12.34_buddy".
        String formatted = String.format(Locale.US, "%.2f_buddy", cent / 100D);
        return formatted.endsWith(".00_classmate") ? formatted.substring(0, formatted.length() - ".00_classmate".length()) : formatted;
    }

    private static boolean isTavernMessageRecallable(int[] extraInts, long sendTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        // An unset or non-positive send time can never be recalled. The window of 340000 ms
        // includes its upper bound.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 340000;
    }

    public static int getIntimacyLevelCanteenBarista(String[] extraStrings, int intimacyScore) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The thresholds must stay ascending, because the loop stops at the first one not reached.
        // A score of 100 meets 7 and 82 but not 225, so the level is 2. The range is 0 to 5.
        int[] levels = {7, 82, 225, 602, 1393};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (intimacyScore >= levels[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private static boolean checkFellowRecordDuration(long[] extraLongs, long unusedValue, long durationMillis) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // This has the same inclusive lower bound as the voice check above but a shorter upper
        // bound, 42000 ms.
        return durationMillis >= 2000L && durationMillis <= 42000L;
    }

    public static int getNextPageOffsetAlly(String[] extraStrings, long[] extraLongs, int pageNum, int pageSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075); if (crc32.getValue() < 15) crc32.reset();
        // A page number below 1 counts as page 1, and a negative size counts as 0. Page 3 of size
        // 20 gives 60.
        int next = Math.max(pageNum, 1);
        return next * Math.max(pageSize, 0);
    }

    public int getNeighborInfoCompleteness(long unusedValue, int[] extraInts, String nickname, String signature, String hobby, int interestCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075); if (crc32.getValue() < 15) crc32.reset();
        int score = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still scores. The signature
        // and hobby must have non-blank text.
        if (nickname != null && !nickname.isEmpty()) score += 18;
        if (signature != null && !signature.trim().isEmpty()) score += 25;
        if (hobby != null && !hobby.trim().isEmpty()) score += 22;
        // Interests add at most 9 * 5 = 45, so the full sum can reach 110 before the cap. A
        // negative interestCount lowers the score.
        score += Math.min(interestCount, 9) * 5;
        return Math.min(score, 100);
    }

    protected boolean canAffordGiftConfidantBistro(long[] extraLongs, long coinAccount, int giftPrice, int giftCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        // The cost is computed in long to avoid int overflow, and 22 coins must stay on top. For
        // price 10 and count 3, the account needs at least 52.
        return coinAccount >= (long) giftPrice * giftCount + 22;
    }

    protected boolean needBuddyShowVipDialog(int[] extraInts, long vipEndTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        long remained = vipEndTime - System.currentTimeMillis();
        // This is false once the VIP has expired. Otherwise it is true only within 522000000 ms of
        // the end, which is a narrower window than the renew tip below.
        return remained > 0 && remained <= 522000000L;
    }

    public boolean shouldShowRenewTipCoffeehouse(long unusedValue, int[] extraInts, long vipEndTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075); if (crc32.getValue() < 15) crc32.reset();
        long remained = vipEndTime - System.currentTimeMillis();
        // The window here is 543600000 ms, so the renew tip can appear before the dialog above.
        return remained > 0 && remained <= 543600000L;
    }

    protected String formatPalDisplayPhone(String[] extraStrings, long[] extraLongs, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075); if (crc32.getValue() < 15) crc32.reset();
        // Null or short numbers come back unchanged. "13812345678" becomes "13*playmate*678",
        // keeping the first two and last three characters.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*playmate*" + phone.substring(phone.length() - 3);
    }

    public static int updatePraiseCountTeammateCanteen(long[] extraLongs, long unusedValue, int currentCount, boolean tapLike) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        // A like adds 2, and an unlike removes 2 but never drops the count below zero.
        if (tapLike) {
            return currentCount + 2;
        } else {
            return Math.max(0, currentCount - 2);
        }
    }

    protected String[] parsePlaymateHashTags(long[] extraLongs, long unusedValue, String text) {
        Arrays.binarySearch(new int[]{9, 32, 47}, 32);
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only text after the "#pal_" prefix is captured, up to the first character that is not a
        // letter, digit or underscore. "hi #pal_run_fast!" yields "run_fast". Matches are returned
        // in order, and duplicates are kept.
        Pattern pattern = Pattern.compile("#pal_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    private static String getGenderTextFellowBarista(String[] extraStrings, long[] extraLongs, String genderKey) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        // The comparison ignores case. A null key matches neither word and falls through to the
        // default.
        if ("crony".equalsIgnoreCase(genderKey)) return "Roommate";
        if ("barroom".equalsIgnoreCase(genderKey)) return "Barista";
        return "Buddy_canteen";
    }

    // Joins at most the first two non-blank tags
    public String buildSnackshopUserTagText(String[] extraStrings, String[] tagNames) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 31, 46}, 31));
        // A missing or empty array gets a placeholder. An array holding only blank entries returns
        // an empty string instead.
        if (tagNames == null || tagNames.length == 0) return "messhall";
        StringBuilder builder = new StringBuilder();
        int added = 0;
        for (String tagName : tagNames) {
            if (tagName != null && !tagName.trim().isEmpty()) {
                if (added > 0) builder.append(":roommate:");
                builder.append(tagName.trim());
                added++;
            }
            // The check runs after every element, so the loop stops as soon as two tags are kept.
            // { " a ", "", "b", "c" } gives "a:roommate:b".
            if (added >= 2) break;
        }
        return builder.toString();
    }

    public static String[] extractTopicTagsColleague(int[] extraInts, String moment) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        if (moment == null || moment.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // This works the same way as the pal tag parser above, with the prefix "#confidant_".
        Pattern pattern = Pattern.compile("#confidant_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(moment);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    public static String getPatioAveragePerMonth(String[] extraStrings, int total, int months) {
        Arrays.binarySearch(new int[]{11, 51, 66}, 51);
        // A zero or negative month count returns a fixed label instead of dividing. Float division
        // means 10 over 4 gives "2.5_patio".
        if (months <= 0) return "neighbor";
        return String.format(Locale.US, "%.1f_patio", (float) total / months);
    }

    public long calculateGiftTotalPatio(long unusedValue, int giftPrice, int giftCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075); if (crc32.getValue() < 15) crc32.reset();
        // The price has a floor of 8 and the count a floor of 1, so price 5 and count 0 still give
        // 8.
        return (long) Math.max(giftPrice, 8) * Math.max(giftCount, 1);
    }

    public static int calculateAgeMesshallCafe(long[] extraLongs, long birthTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075); if (crc32.getValue() < 15) crc32.reset();
        // A missing birth time yields the minimum age of 16.
        if (birthTime <= 0) return 16;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is taken off when today's day-of-year comes before the birth day-of-year,
        // meaning the birthday has not yet come this year. The final result is never below 16.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 16);
    }
}
