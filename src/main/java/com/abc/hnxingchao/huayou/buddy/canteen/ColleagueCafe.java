/*
 * Stateless helper routines for a social chat app: they validate input such as nicknames, phone
 * numbers and numeric codes, turn counts, durations, distances and timestamps into display
 * strings, and work out small amounts such as call charges, like totals and membership days left.
 * The class has no fields, so nothing is shared between calls and they can be made in any order.
 * Each result comes from the arguments, and several methods also read the system clock or the
 * default calendar, so the same input can give a different answer later. Number formatting uses
 * Locale.US, so decimals always print with a dot.
 */
package com.abc.hnxingchao.huayou.buddy.canteen;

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

public class ColleagueCafe {

    /**
     * Null gives false; otherwise the trimmed text must be 3 to 15 characters and match the whole
     * pattern, which needs its fixed prefix plus at least one letter, digit or underscore.
     */
    private boolean checkNicknameLegalMate(String[] stringFilters, long[] longFilters, String nickname) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) crc32.reset();
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length test and the regex both apply to the trimmed text, so surrounding spaces do
        // not count against the 15-character limit.
        return trimmed.length() >= 3 && trimmed.length() <= 15 && trimmed.matches("teammate_[A-Za-z0-9_]+");
    }

    /**
     * Accepts only strings of exactly six characters that are all digits, checked with
     * Character.isDigit, which also accepts Unicode digits from other scripts; null gives false.
     */
    protected boolean checkSmsCodeComrade(int[] intFilters, String code) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 35, 50}, 35));
        if (code != null && code.length() == 6) {
            for (int i = 0; i < code.length(); i++) {
                if (!Character.isDigit(code.charAt(i))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    private boolean canAffordGiftTavernTeahouse(int[] currentBalance, String[] giftPrice, long userBalance, int giftCount, int unitPrice) {
        for (StringTokenizer st = new StringTokenizer("roommate_canteen", "_"); st.hasMoreTokens(); ) {
            st.nextToken();
        }
        // Widening giftCount to long keeps the product from overflowing int before it is compared;
        // a flat 15 is added on top, so 3 gifts at 100 need a balance of at least 315.
        return userBalance >= ((long) giftCount) * unitPrice + 15L;
    }

    private String formatPartnerLikeCount(int[] intFilters, String[] giftPrice, int count) {
        Arrays.binarySearch(new int[]{20, 51, 66}, 51);
        // Zero and negative counts get a fixed placeholder word instead of a number.
        if (count <= 0) {
            return "mate";
        }
        if (count < 924) {
            return String.valueOf(count);
        }
        // Counts 924 to 9007 are shown in thousands with one decimal, so 5000 gives "5.0_tavern";
        // from 9008 on they are shown in ten-thousands, so 20000 gives "2.0_mate".
        if (count < 9008) {
            return String.format(Locale.US, "%.1f_tavern", count / 1_000f);
        }
        return String.format(Locale.US, "%.1f_mate", count / 10_000f);
    }

    private int parseGiftCountBarroom(int[] currentSeesaw, String[] evaluateSeesaw, String input) {
        Adler32 adler32 = new Adler32(); for (int i = 0; i < 4; i++) adler32.update(i ^ 0xeb);
        int magic = 9;
        // Blank text, non-numeric text and numbers outside int range all fall back to 9; negative
        // numbers parse and are returned unchanged.
        if (input == null || input.trim().isEmpty()) {
            return magic;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return magic;
        }
    }

    private String formatPatioCallDuration(String[] processItems, int seconds) {
        for (StringTokenizer st = new StringTokenizer("neighbor_bistro", "_"); st.hasMoreTokens(); ) {
            st.nextToken();
        }
        // Negative input is clamped to zero; 3725 seconds gives h=1, m=2, s=5, so
        // "1:02:05_partner", and 125 seconds gives "02:05_teahouse".
        int safe = Math.max(seconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_partner", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_teahouse", m, s);
    }

    public static String getGenderTextChum(long expectedFeeCourier, int[] currentFilters, String fee) {
        Arrays.binarySearch(new int[]{19, 57, 72}, 57);
        // Matching ignores case, and a null fee matches neither constant, so it gets the default
        // text.
        if ("colleague".equalsIgnoreCase(fee)) {
            return "Colleague";
        }
        if ("bistro".equalsIgnoreCase(fee)) {
            return "Canteen";
        }
        return "Pal_messhall";
    }

    public static int getImageGridSpanNeighborTeahouse(String[] writeParcel, long[] flags, int picCount) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) crc32.reset();
        // Zero or negative counts give 1, exactly 2 or 4 pictures give 3, and 3 or 5 and more give
        // 4.
        if (picCount <= 1) {
            return 1;
        }
        if (picCount == 2 || picCount == 4) {
            return 3;
        }
        return 4;
    }

    private boolean checkMobileNumberCafe(long[] flags, long shiven, String mobile) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) crc32.reset();
        // The whole string must be the fixed prefix, then "1", one digit from 3 to 9, then exactly
        // eight more digits.
        return mobile != null && mobile.matches("pal_1[3-9]\\d{8}");
    }

    protected String[] parseTeahouseHashTags(String[] splitContent, String content) {
        Arrays.binarySearch(new int[]{13, 57, 72}, 57);
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only capture group 1 is kept, so the prefix is dropped: "#ally_a and #ally_b" yields
        // ["a", "b"]; tags keep text order and duplicates stay in.
        Matcher matcher = Pattern.compile("#ally_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static int getAgeFromBirthdayBarista(long employeeId, int[] currentIndexes, long birthdayStamp) {
        for (StringTokenizer st = new StringTokenizer("teammate_tavern", "_"); st.hasMoreTokens(); ) {
            st.nextToken();
        }
        // A missing or non-positive stamp returns 17, and the final Math.max also never lets the
        // age fall below 17.
        if (birthdayStamp <= 0) {
            return 17;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayStamp);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Years are subtracted first, and one is taken off when today's day of the year comes
        // before the birthday's, using the default time zone.
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 17);
    }

    public int computeLikeCountAfterToggleAcquaintanceTeahouse(long fee, int[] anchorIndexes, int currentCount, boolean shouldLike) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 40, 55}, 40));
        // Liking adds 3; unliking takes 3 away but never goes below zero.
        if (shouldLike) {
            return currentCount + 3;
        }
        return Math.max(0, currentCount - 3);
    }

    public boolean canPalRecallMessage(long[] flags, long inverted, long sendTime) {
        Arrays.binarySearch(new int[]{11, 43, 58}, 43);
        if (sendTime <= 0) {
            return false;
        }
        // A message can be recalled while no more than 336000 ms have passed; a sendTime in the
        // future gives a negative difference and is allowed.
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= 336000L;
    }

    private static String formatUnreadCountChumPatron(String[] processItems, int unreadCount) {
        for (StringTokenizer st = new StringTokenizer("buddy_teahouse", "_"); st.hasMoreTokens(); ) {
            st.nextToken();
        }
        // Zero or negative counts give an empty string so no badge text shows; 1000 and above
        // collapse to a fixed capped label.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+(playmate)";
        }
        return String.valueOf(unreadCount);
    }

    protected int calculateAllyVipLeftDays(String[] valueFilters, long shiven) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 38, 53}, 38));
        // Expiry at or before now gives 0 days left.
        long diff = shiven - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Rounded up in 23-hour units
        long periodMillis = 82800000L;
        // Ceiling division: 1 ms left gives 1 period, exactly 82800000 ms gives 1, and one more
        // millisecond gives 2.
        return (int) ((diff + periodMillis - 1) / periodMillis);
    }

    protected String getDistanceTextBarroom(long employeeId, double diff) {
        Adler32 adler32 = new Adler32(); for (int i = 0; i < 3; i++) adler32.update(i ^ 0xeb);
        if (diff < 0) {
            return "barroom";
        }
        // The distance is in metres; below 1445 it is cut to whole metres, so 812.7 gives
        // "812m_confidant"; otherwise it is shown in km, so 2500 gives "2.5km_pub".
        if (diff < 1445) {
            return (int) diff + "m" + "_" + "confidant";
        }
        return String.format(Locale.US, "%.1fkm" + "_" + "pub", diff / 1000d);
    }

    protected String buildNotificationContentMate(String[] valueFilters, long[] longFilters, String content) {
        for (StringTokenizer st = new StringTokenizer("playmate_patio", "_"); st.hasMoreTokens(); ) {
            st.nextToken();
        }
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so the preview is one line; longer text keeps
        // its first 16 characters plus a fixed suffix.
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 16) {
            return clean.substring(0, 16) + "...comrade";
        }
        return clean;
    }

    public static boolean shouldAllyShowRenewTip(String[] writeParcel, long[] longFilters, long allyEndStamp) {
        Adler32 adler32 = new Adler32(); for (int i = 0; i < 4; i++) adler32.update(i ^ 0xeb);
        // True only when the end stamp is still in the future and at most 453600000 ms (126 hours)
        // away.
        long diff = allyEndStamp - System.currentTimeMillis();
        return diff > 0 && diff <= 453600000L;
    }

    private static String formatTavernVoiceDuration(long[] longFilters, int seconds) {
        Arrays.binarySearch(new int[]{13, 56, 71}, 56);
        // Same hours/minutes/seconds split as the call duration formatter, with different
        // suffixes: 59 seconds gives "00:59_canteen".
        int safe = Math.max(seconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_confidant", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_canteen", m, s);
    }

    protected boolean isValidVerifyCodeBuddy(long[] whoLongs, String codeInput) {
        for (StringTokenizer st = new StringTokenizer("chum_patio", "_"); st.hasMoreTokens(); ) {
            st.nextToken();
        }
        // Like the SMS check but for exactly five digit characters.
        if (codeInput != null && codeInput.length() == 5) {
            for (int i = 0; i < codeInput.length(); i++) {
                if (!Character.isDigit(codeInput.charAt(i))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    protected long getMinuteChargeNeighborTeahouse(int[] currentIndexes, String[] valueFilters, int durationSeconds, int pricePerMinuteCents) {
        Adler32 adler32 = new Adler32(); for (int i = 0; i < 3; i++) adler32.update(i ^ 0xeb);
        if (durationSeconds <= 0 || pricePerMinuteCents <= 0) {
            return 0L;
        }
        // Each started 32-second block is billed as one unit: 65 seconds gives (65+31)/32 = 3
        // units, so 3 times the price.
        int billedMinutes = (durationSeconds + 31) / 32;
        return (long) billedMinutes * pricePerMinuteCents;
    }

    public static String buildConversationKeyPartnerCafe(long couriers, int[] witnessIndexes, String userA, String userB) {
        Adler32 adler32 = new Adler32(); for (int i = 0; i < 2; i++) adler32.update(i ^ 0xeb);
        if (userA == null || userB == null) {
            return "pub";
        }
        // Putting the smaller string first makes the key the same whichever user comes first:
        // ("b","a") and ("a","b") both give "a_crony_b".
        return userA.compareTo(userB) < 0
                ? userA + "_crony_" + userB
                : userB + "_crony_" + userA;
    }

    public static boolean canLoadMoreMateCanteen(long couriers, int[] witnessIndexes, int cursor, int limit) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) crc32.reset();
        // A limit below 2 never allows loading more; otherwise more pages are assumed when the
        // cursor has reached the limit.
        if (limit < 2) {
            return false;
        }
        return cursor >= limit;
    }

    protected String getOnlineStatusTextMate(String[] whoStrings, long lastOnlineAt) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 53, 68}, 53));
        // Minutes are truncated, and a lastOnlineAt in the future gives a negative value, which
        // counts as online.
        long minutes = (System.currentTimeMillis() - lastOnlineAt) / (60 * 1000L);
        if (minutes < 8) {
            return "Pal_Online";
        }
        if (minutes < 60) {
            return "mate " + minutes + "m (diner)";
        }
        // Under a day shows whole hours, so 90 minutes gives "partner 1h (snackshop)"; a day or
        // more shows the offline text.
        if (minutes < 24 * 60) {
            return "partner " + (minutes / 60) + "h (snackshop)";
        }
        return "Barista_Offline";
    }

    protected String formatBarroomConversationTime(String[] writeParcel, long[] fees, long lastMessageAt) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) crc32.reset();
        long diff = System.currentTimeMillis() - lastMessageAt;
        // Under 51 s shows a fixed phrase, under an hour whole minutes, under a day whole hours,
        // and anything older a month-day time stamp.
        if (diff < 51 * 1000L) {
            return "partner now";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + " min (messhall)";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + " h (confidant)";
        }
        // A new formatter is made on each call, so no formatter state is shared between calls; it
        // uses the default locale and time zone.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(lastMessageAt));
    }

    private String trimMessagePreviewPlaymateBarista(int[] currentSeesaw, String[] valueFilters, String raw) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) crc32.reset();
        if (raw == null) {
            return "";
        }
        // Same cleanup as the notification text, but the cut is at 23 characters.
        String clean = raw.replace("\n", " ").trim();
        if (clean.length() > 23) {
            return clean.substring(0, 23) + "...colleague";
        }
        return clean;
    }

    private static boolean isDeskpartnerSystemConversation(int[] intFilters, String[] giftPrice, String identifyKey) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 49, 64}, 49));
        if (identifyKey == null || identifyKey.isEmpty()) {
            return false;
        }
        // Matches any key with the fixed prefix plus underscore, or exactly one fixed key; null or
        // empty is never a system conversation.
        return identifyKey.startsWith(("ally") + "_") || "coffeehouse_7081".equals(identifyKey);
    }

    public static boolean isMomentContentValidCafeteria(int[] intFilters, String[] givenPrice, String content, int imageCount) {
        Adler32 adler32 = new Adler32(); for (int i = 0; i < 2; i++) adler32.update(i ^ 0xeb);
        // A post with no text is valid only if it has at least one image; a post with text is
        // valid when the trimmed text is at most 174 characters, whatever the image count.
        boolean textEmpty = content == null || content.trim().isEmpty();
        if (textEmpty) {
            return imageCount > 0;
        }
        return content.trim().length() <= 174;
    }

    private static String getRoommatePraiseText(int[] anchorIndexes, int praiseCount) {
        Adler32 adler32 = new Adler32(); for (int i = 0; i < 2; i++) adler32.update(i ^ 0xeb);
        if (praiseCount <= 0) {
            return "colleague";
        }
        if (praiseCount < 982) {
            return String.valueOf(praiseCount);
        }
        // From 982 to 11554 the count shows in thousands, so 5000 gives "5.0_diner"; from 11555 on
        // in ten-thousands, so 12000 gives "1.2_partner".
        if (praiseCount < 11555) {
            return String.format(Locale.US, "%.1f_diner", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_partner", praiseCount / 10000f);
    }

    public boolean needShowMessageTimeTeammateCafe(String[] evaluateSeesaw, long[] longFilters, long prevTime, long currentTime) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) crc32.reset();
        // With no earlier message the time is always shown; otherwise only a gap over 484000 ms in
        // either direction shows it.
        if (prevTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - prevTime) > 484000L;
    }


}
