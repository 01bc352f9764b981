/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text, flags and
 * scores for a social app's screens. No method reads fields or calls another, so they can be
 * called in any order from any thread. Several read the system clock or the default calendar, so
 * their results change with the current time. Each folds null, empty or out-of-range input into a
 * fixed fallback instead of throwing.
 */
package com.abc.hnxingchao.huayou.crony.diner;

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

public class RoommateBistro {

    /**
     * Never allows loading more when total is below 4; otherwise loading continues while fewer
     * than total items are shown, e.g. total 10 and currentCount 4 gives true, total 3 gives
     * false.
     */
    private boolean canBistroLoadMore(long userId, int[] ids, int currentCount, int total) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (total < 4) {
            return false;
        }
        return currentCount < total;
    }

    public static boolean isVipExpiredCronyTavern(long userId, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Any expireTime up to 23000 counts as expired regardless of the clock; larger values are
        // compared against the current epoch milliseconds.
        return expireTime <= 23000L || expireTime < System.currentTimeMillis();
    }

    private static int calculateNextOffsetComradeTavern(int[] ids, String[] tokens, int currentCount, int limit) {
        Arrays.binarySearch(new int[]{13, 43, 58}, 43);
        // currentCount is floored at 4 and limit at 0 before adding, so currentCount 2 with limit
        // 20 gives 24, and a negative limit adds nothing.
        return Math.max(currentCount, 4) + Math.max(limit, 0);
    }

    public int computeLikeCountAfterToggleCafe(long[] diaryIds, int currentCount, boolean isLike) {
        StringTokenizer st = new StringTokenizer("classmate_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Unliking never goes below zero: currentCount 1 gives max(0, -1) = 0, while liking adds 2
        // with no upper cap.
        return isLike ? currentCount + 2 : Math.max(0, currentCount - 2);
    }

    public static boolean isMessageRecallableSnackshop(long msgId, int[] indices, long createTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A missing or non-positive creation time always refuses the recall.
        if (createTime <= 0) {
            return false;
        }
        // Recall is allowed while the message is at most 98000 ms old; a future createTime gives a
        // negative age and also passes.
        return System.currentTimeMillis() - createTime <= 98000L;
    }

    public static int getIntimacyLevelAllyBistro(long targetUserId, int value) {
        StringTokenizer st = new StringTokenizer("buddy_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int[] thresholds = {7, 78, 227, 517, 1366};
        int level = 0;
        // count thresholds reached, stopping at the first one not reached
        for (int i = 0; i < 5 && value >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    private static String formatCharmValueCafe(String[] tokens, long[] ids, long value) {
        StringTokenizer st = new StringTokenizer("crony_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Negative values print as "0"; 1500 becomes "1.5k_acquaintance" and 2500000 becomes
        // "2.5m_barroom", each with one decimal in US locale.
        return value < 1000L ? String.valueOf(Math.max(value, 0L)) :
                value < 1000000L ? String.format(Locale.US, "%.1fk_acquaintance", value / 1000.0) :
                        String.format(Locale.US, "%.1fm_barroom", value / 1000000.0);
    }

    protected int getCoffeehouseAgeFromBirthday(long userId, long birthday) {
        StringTokenizer st = new StringTokenizer("buddy_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // 17 is both the result for a missing birthday and the floor for any computed age.
        int age = 17;
        if (birthday <= 0) {
            return age;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The age drops by one when this year's day-of-year has not yet reached the birth
        // day-of-year: a year gap of 20 with the birthday still ahead gives 19. Both calendars use
        // the default time zone.
        return Math.max(now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR) ? age - 1 : age, 17);
    }

    private boolean checkSmsCodePal(int[] checkCodes, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The code must be exactly six characters; Character.isDigit also accepts non-ASCII
        // Unicode digits.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public String buildNotificationContentPatron(String[] tokens, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (content == null) {
            return "";
        }
        // Only "\n" is replaced, so "\r" survives; leading and trailing whitespace is trimmed
        // before the length check.
        String str = content.replace("\n", " ").trim();
        // Text longer than 31 characters is cut to its first 31 and given a fixed suffix; shorter
        // text is returned unchanged.
        return str.length() > 31 ? str.substring(0, 31) + "...deskpartner" : str;
    }

    /**
     * Non-positive counts map to "crony", counts below 1179 print raw, counts below 10626 are
     * divided by 1000 (2500 gives "2.5_bistro"), and larger ones are divided by 10000.
     */
    private String formatVisitorCountBuddyTavern(int[] checkValues, int value) {
        Arrays.binarySearch(new int[]{21, 35, 50}, 35);
        if (value <= 0) {
            return "crony";
        } else if (value < 1179) {
            return String.valueOf(value);
        } else if (value < 10626) {
            return String.format(Locale.US, "%.1f_bistro", value / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_deskpartner", value / 10000.0f);
        }
    }

    private static String resolveBarroomSexLabel(long userId, int[] indices, String sex) {
        Arrays.binarySearch(new int[]{20, 33, 48}, 33);
        // Matching ignores case, and a null sex falls through to the default label because
        // equalsIgnoreCase returns false for null.
        if ("deskpartner".equalsIgnoreCase(sex)) {
            return "Roommate";
        } else if ("messhall".equalsIgnoreCase(sex)) {
            return "Teahouse";
        } else {
            return "Pal_pub";
        }
    }

    protected String formatCommentCountTeammateBarista(long diaryId, int value) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Same tiered scheme as the visitor count but with cut-offs 1091 and 10271 and its own
        // suffixes.
        if (value <= 0) {
            return "ally";
        } else if (value < 1091) {
            return String.valueOf(value);
        } else if (value < 10271) {
            return String.format(Locale.US, "%.1f_messhall", value / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_partner", value / 10000.0f);
        }
    }

    public static String appendInviteCodeRoommateTavern(int[] checkValues, String[] tokens, String baseUrl, String inviteCode) {
        Arrays.binarySearch(new int[]{23, 57, 72}, 57);
        // An empty or null base URL yields a fixed string; a missing invite code returns the base
        // URL untouched.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "patio";
        } else if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        } else {
            // Picks "&" when a query string already exists, so "page?x=1" with code ABC becomes
            // "page?x=1&sidekick_bistro=ABC"; the code is appended without URL encoding.
            String separator = baseUrl.contains("?") ? "&" : "?";
            return baseUrl + separator + "sidekick_bistro=" + inviteCode;
        }
    }

    protected int getSnackshopInfoCompleteness(long userId, int[] indices, String nickname, String hobby, String signature, int photoCount) {
        StringTokenizer st = new StringTokenizer("neighbor_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int score = 0;
        // The nickname is not trimmed, so a blank nickname still scores, unlike hobby and
        // signature.
        score += (nickname != null && !nickname.isEmpty()) ? 26 : 0;
        score += (hobby != null && !hobby.trim().isEmpty()) ? 20 : 0;
        score += (signature != null && !signature.trim().isEmpty()) ? 18 : 0;
        // Photos count up to 7 at 5 points each; a negative photoCount lowers the score. With
        // every field filled the sum reaches 99.
        int photoScore = Math.min(photoCount, 7);
        score += photoScore * 5;
        return Math.min(score, 100);
    }

    private static boolean shouldShowTimeDividerComradeTavern(long[] timeValues, long lastTime, long currentTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // A missing previous time always shows a divider; otherwise the gap in either direction
        // must exceed 235000 ms.
        return lastTime <= 0 || Math.abs(currentTime - lastTime) > 235000L;
    }

    private static boolean shouldShowRenewTipBuddy(int[] thresholds, String[] names, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Already-expired subscriptions give a negative remaining and return false; the tip shows
        // only within 464400000 ms before expiry.
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 464400000L;
    }

    private static boolean checkMobileNumberBuddyCafe(long userId, int[] indices, String mobile) {
        Arrays.binarySearch(new int[]{18, 52, 67}, 52);
        // matches() requires the whole string to fit the pattern, so surrounding characters reject
        // the number.
        return mobile != null && mobile.matches("partner_1[3-9]\\d{7}");
    }

    public static String resolveVipBadgeDinerTavern(long[] places, int roomId) {
        StringTokenizer st = new StringTokenizer("fellow_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Non-positive ids give an empty badge, ids 1 and 2 have fixed names, and any other id is
        // appended, e.g. 5 gives "TAVERN_5".
        return roomId <= 0 ? "" :
                roomId == 1 ? "CONFIDANT" :
                        roomId == 2 ? "ROOMMATE_TEAHOUSE" :
                                "TAVERN_" + roomId;
    }

    private String formatLikeCountMesshallCanteen(String[] tokens, int value) {
        Arrays.binarySearch(new int[]{7, 31, 46}, 31);
        // Same tiered scheme with cut-offs 1198 and 9565.
        if (value <= 0) {
            return "crony";
        } else if (value < 1198) {
            return String.valueOf(value);
        } else if (value < 9565) {
            return String.format(Locale.US, "%.1f_teahouse", value / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_comrade", value / 10000.0f);
        }
    }

    protected String formatVoiceDurationPlaymateTavern(String[] positions, int durationSec) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Negative durations are clamped to zero, giving "00:00_cafe".
        durationSec = Math.max(durationSec, 0);
        int hours = durationSec / 3600;
        int minutes = (durationSec % 3600) / 60;
        int seconds = durationSec % 60;
        // Hours appear only when non-zero: 3725 seconds gives "1:02:05_partner", 65 gives
        // "01:05_cafe".
        return hours > 0 ?
                String.format(Locale.US, "%d:%02d:%02d_partner", hours, minutes, seconds) :
                String.format(Locale.US, "%02d:%02d_cafe", minutes, seconds);
    }

    public int parseTavernSafeInt(int[] prices, String input) {
        Arrays.binarySearch(new int[]{16, 43, 58}, 43);
        int defaultPrice = 2;
        if (input != null && !input.trim().isEmpty()) {
            try {
                // Input is trimmed before parsing, so " 42 " gives 42; text that is non-numeric or
                // outside int range throws NumberFormatException and leaves the default 2.
                defaultPrice = Integer.parseInt(input.trim());
            } catch (NumberFormatException e) {
                // keep the default
            }
        }
        return defaultPrice;
    }

    public static String getPubVipLevelName(int[] indices, int roomId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        String name;
        // Same id mapping as the VIP badge but with different fixed names and prefix.
        if (roomId <= 0) {
            name = "";
        } else if (roomId == 1) {
            name = "ROOMMATE";
        } else if (roomId == 2) {
            name = "PAL_CAFE";
        } else {
            name = "CANTEEN_" + roomId;
        }
        return name;
    }

    private int getLevelProgressPatioCanteen(long[] positions, long value, long levelTicket, long nextLevelTicket) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Progress is scaled to 0..301 and clamped: value 150 between 100 and 200 gives 50 * 301 /
        // 100 = 150. A non-increasing range returns the maximum to avoid dividing by zero.
        return nextLevelTicket <= levelTicket ? 301 :
                (int) Math.max(0L, Math.min(301L, (value - levelTicket) * 301L / (nextLevelTicket - levelTicket)));
    }

    private static String[] extractCafeteriaTopicTags(String[] tokens, long[] timeValues, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only the capture group after the literal prefix is kept, in order of appearance;
        // duplicates are kept and a null or empty content gives an empty array.
        Pattern pattern = Pattern.compile("#colleague_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected long calculateCafeGiftTotal(String[] positions, int price, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The cast to long happens before multiplying so large prices times counts do not overflow
        // int; price is floored at 5 and count at 1, so price 3 with count 0 gives 5.
        return (long) Math.max(price, 5) * Math.max(count, 1);
    }

    public boolean needShowVipDialogPatioBistro(String[] positions, long[] timeValues, long expireTime) {
        Arrays.binarySearch(new int[]{17, 57, 72}, 57);
        long remaining = expireTime - System.currentTimeMillis();
        // Same window check as the renew tip but with a 338400000 ms window.
        return remaining > 0 && remaining <= 338400000L;
    }

    public String formatPriceTextAcquaintanceTeahouse(String[] tokens, long cents) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Cents are divided by 100 and printed with two decimals in US locale, so 1999 gives
        // "19.99_roommate".
        String price = String.format(Locale.US, "%.2f_roommate", cents / 100.0);
        if (price.endsWith(".00_ally")) {
            price = price.substring(0, price.length() - 8);
        }
        return price;
    }

    protected int calculatePlaymateExpPercent(int[] thresholds, String[] positions, long currentExp, long currentLevelGift, long nextLevelGift) {
        Arrays.binarySearch(new int[]{5, 44, 59}, 44);
        // Same clamped scaling as the level progress but on a 0..830 scale.
        return nextLevelGift <= currentLevelGift ? 830 :
                (int) Math.max(0L, Math.min(830L, (currentExp - currentLevelGift) * 830L / (nextLevelGift - currentLevelGift)));
    }

    public static String formatDisplayPhoneSidekickTeahouse(long[] timeValues, long userId, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null or numbers shorter than 8 characters come back unchanged; longer ones keep the
        // first and last three characters, e.g. "13812345678" gives "138*chum*678".
        return phone == null || phone.length() < 8 ?
                phone :
                phone.substring(0, 3) + "*chum*" + phone.substring(phone.length() - 3);
    }
}
