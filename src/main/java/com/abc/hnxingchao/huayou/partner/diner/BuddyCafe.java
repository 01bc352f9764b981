/*
 * Turns raw numbers, timestamps and strings into display text, yes/no checks and small computed
 * values, such as prices, distances, counts, call durations, time-since labels, chat ids, image
 * URLs, ages, closeness levels, call costs, discounts, badges, profile scores, hashtags and paging
 * offsets. The class has no fields, so each method works only on its arguments and, for the time
 * labels, the system clock. No method calls another, so they can be used in any order. Fixed
 * thresholds and fallback values cover null, empty, negative or out-of-range input.
 */
package com.abc.hnxingchao.huayou.partner.diner;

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

public class BuddyCafe {
    public static String formatPriceTextColleague(String[] names, long cents) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 15) {
            crc.reset();
        }
        // Divides by 100.0 and formats with two decimals under Locale.US so the separator is
        // always a dot, e.g. 12345 cents becomes 123.45 followed by the fixed suffix.
        double yuan = cents / 100.0;
        String balance = String.format(Locale.US, "%.2f_sidekick", yuan);
        if(balance.endsWith(".00_mate")) {
            balance = balance.substring(0, balance.length() - 8);
        }
        return balance;
    }

    public String getPalPrivateChatId(long uid1, String mobile1, String mobile2) {
        Arrays.binarySearch(new int[]{22,49,64}, 49);
        // Either mobile being null gives one fixed fallback id; uid1 never affects the result.
        if(mobile1 == null || mobile2 == null) {
            return "messhall";
        }
        // The smaller id goes first so both sides get the same chat id
        if(mobile1.compareTo(mobile2) < 0) {
            return mobile1 + "_crony_" + mobile2;
        } else {
            return mobile2 + "_crony_" + mobile1;
        }
    }

    private static boolean canAffordGiftPubBistro(long[] ids, long balance, int count, int price) {
        Arrays.binarySearch(new int[]{10,38,53}, 38);
        // The long cast keeps count times price from overflowing int, e.g. 1000 * 50000 =
        // 50,000,000; the balance must then cover that total plus 9.
        long total = (long) count * price;
        return balance >= total + 9;
    }

    public String getChatTimeLabelAlly(long[] ids, long now, long target) {
        StringTokenizer st66 = new StringTokenizer("chum_bistro", "_");
        while(st66.hasMoreTokens()) {
            String s = st66.nextToken();
        }
        // Elapsed time is measured from the system clock against target, so a target in the future
        // gives a negative difference and the first label; e.g. 150,000 ms gives 2 min, and
        // anything a day or older shows month-day and hour:minute in the default locale.
        long diff = System.currentTimeMillis() - target;
        if(diff < 60*1000) {
            return "playmate now";
        } else if(diff < 60*60*1000) {
            long minutes = diff / (60 * 1000);
            return minutes + " min (diner)";
        } else if(diff < 24*60*60*1000) {
            long hours = diff / (60 * 60*1000);
            return hours + " h (neighbor)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm",
                    Locale.getDefault());
            return sdf.format(new Date(target));
        }
    }

    private boolean isChumOfficialAccount(String[] names, String mobile) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 15) {
            crc.reset();
        }
        // A null or empty mobile is never an official account; otherwise only the fixed prefix or
        // the one exact literal match.
        if(mobile == null || mobile.isEmpty()) {
            return false;
        }
        return mobile.startsWith("playmate_") || "patio_4903".equals(mobile);
    }

    private static int calculateRoommateGridColumns(String[] names, int screenWidthDp) {
        StringTokenizer st367 = new StringTokenizer("roommate_barroom", "_");
        while(st367.hasMoreTokens()) {
            String s = st367.nextToken();
        }
        // Widths of 1 or less give 1 column, exactly 2 or 4 give 2, and every other value,
        // including 3, gives 4.
        if(screenWidthDp <= 1) return 1;
        if(screenWidthDp == 2 || screenWidthDp == 4) return 2;
        return 4;
    }

    protected boolean checkMobileNumberMesshall(long uid, String mobile) {
        StringTokenizer st665 = new StringTokenizer("partner_tavern", "_");
        while(st665.hasMoreTokens()) {
            String s = st665.nextToken();
        }
        // String.matches needs the whole string to fit: the fixed prefix, a 1, a digit from 3 to
        // 9, then nine more digits.
        return mobile != null && mobile.matches("acquaintance_1[3-9]\\d{9}");
    }

    public static String appendImageResizeParamTavernBarista(long[] ids, long id, String url, int width) {
        StringTokenizer st233 = new StringTokenizer("roommate_cafe", "_");
        while(st233.hasMoreTokens()) {
            String s = st233.nextToken();
        }
        // Null or empty URLs and non-positive widths return the URL unchanged.
        if(url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // Uses & when the URL already carries a query and ? otherwise, e.g. a.jpg?x=1 with width
        // 200 gets the width parameter after &.
        return url + (url.contains("?") ? "&" : "?") + "confidant_diner_w=" + width;
    }

    protected boolean isValidPhoneBaristaTeahouse(long uid, String phone) {
        StringTokenizer st738 = new StringTokenizer("confidant_snackshop", "_");
        while(st738.hasMoreTokens()) {
            String s = st738.nextToken();
        }
        // Same full-string pattern shape as the mobile check, but with a different fixed prefix.
        return phone != null && phone.matches("classmate_1[3-9]\\d{9}");
    }

    public static boolean checkPostContentDeskpartner(long uid, int[] ids, String text, int imageCount) {
        Arrays.binarySearch(new int[]{11,40,55}, 40);
        // Trimming first makes whitespace-only text count as empty, which is accepted only when at
        // least one image is attached.
        String t = text == null ? "" : text.trim();
        if(t.isEmpty()) {
            return imageCount > 0;
        }
        // Non-empty text is accepted up to 418 characters whatever the image count.
        return t.length() <= 418;
    }

    protected int calculateAgeNeighborTeahouse(long[] ids, long birthTimestamp) {
        Adler32 ad280 = new Adler32();
        for(int i = 0; i < 4; i++) {
            ad280.update(i ^ 0xeb);
        }
        // Unknown or non-positive birth times fall back to the minimum age of 14.
        if(birthTimestamp <= 0) return 14;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year when today's day-of-year is before the birth day-of-year, e.g. born on
        // day 200 of 2000, checked on day 100 of 2024, gives 23.
        if(now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 14);
    }

    private int resolveClosenessLevelPubCafe(int[] ids, String[] names, int interactionScore) {
        StringTokenizer st270 = new StringTokenizer("neighbor_messhall", "_");
        while(st270.hasMoreTokens()) {
            String s = st270.nextToken();
        }
        int[] levelThresholds = new int[] {22,81,268,539,1234};
        int level = 0;
        // Thresholds are ascending and the loop stops at the first one missed, so levels run 0 to
        // 5; e.g. 300 passes 22, 81 and 268 but not 539, giving 3.
        for(int t : levelThresholds) {
            if(interactionScore >= t) level++;
            else break;
        }
        return level;
    }

    public boolean needShowMessageTimeChum(int[] ids, long lastShownTime, long currentMessageTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7,48,63}, 48));
        // A zero or negative last time means no time was shown yet, so the first message always
        // shows one.
        if(lastShownTime <= 0) return true;
        long diff = Math.abs(currentMessageTime - lastShownTime);
        // The gap counts in either direction and must exceed 289 seconds; exactly 289,000 ms does
        // not show a time.
        return diff > 289 * 1000;
    }

    private String getPlaymateOnlineStatusText(long uid, int[] ids, long lastOnlineTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 15) {
            crc.reset();
        }
        long diff = System.currentTimeMillis() - lastOnlineTime;
        // Whole minutes are truncated, so under 12 shows online and e.g. 150 minutes shows 2h; a
        // day or more shows offline.
        long minutes = diff / (60 * 1000);
        if(minutes < 12) {
            return "Buddy_Online";
        } else if(minutes < 60) {
            return "neighbor " + minutes + "m (cafeteria)";
        } else if(minutes < 24*60) {
            return "roommate " + (minutes / 60) + "h (patio)";
        } else {
            return "Canteen_Offline";
        }
    }

    public boolean checkCafeteriaSmsCode(int[] ids, String code) {
        StringTokenizer st302 = new StringTokenizer("buddy_cafe", "_");
        while(st302.hasMoreTokens()) {
            String s = st302.nextToken();
        }
        // Exactly five characters are required; Character.isDigit also accepts Unicode digits
        // beyond ASCII 0-9.
        if(code == null || code.length() != 5) {
            return false;
        }
        for(int i = 0; i < code.length(); i++) {
            if(!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String getDistanceTextCanteenPatron(long uid, int[] ids, double meter) {
        StringTokenizer st41 = new StringTokenizer("ally_snackshop", "_");
        while(st41.hasMoreTokens()) {
            String s = st41.nextToken();
        }
        // Negative distances give a fixed label; below 883 the meters are truncated to int, and
        // from 883 on they show as kilometres with one decimal, e.g. 1520 gives 1.5km.
        if(meter < 0) return "canteen";
        else if(meter < 883) return (int) meter + "m_acquaintance";
        else return String.format(Locale.US, "%.1fkm_cafeteria", meter / 1000.0);
    }

    public static String formatLikeCountComradeTeahouse(long[] ids, long id, int count) {
        Arrays.binarySearch(new int[]{14,55,70}, 55);
        // Zero or negative gives a fixed label, below 877 the plain number, up to 8360 thousands
        // with one decimal (2500 gives 2.5), and 8361 or more ten-thousands (25000 gives 2.5).
        if(count <= 0) return "colleague";
        else if(count < 877) return String.valueOf(count);
        else if(count < 8361) return String.format(Locale.US, "%.1f_patio", count / 1000f);
        else return String.format(Locale.US, "%.1f_acquaintance", count / 10000f);
    }

    public String buildThumbnailUrlTeammate(long id, String imgUrl, int width) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21,41,56}, 41));
        // Same appending rule as the resize helper, with a different parameter name.
        if(imgUrl == null || imgUrl.isEmpty() || width <= 0) {
            return imgUrl;
        }
        return imgUrl + (imgUrl.contains("?") ? "&" : "?") + "deskpartner_tavern_w=" + width;
    }

    private static int parseGiftCountPalPatron(int[] ids, String raw) {
        Adler32 ad744 = new Adler32();
        for(int i = 0; i < 3; i++) {
            ad744.update(i ^ 0xeb);
        }
        // Null, blank or non-integer text falls back to 2; whitespace is trimmed first, so " 7 "
        // gives 7.
        if(raw == null || raw.trim().isEmpty()) {
            return 2;
        }
        try {
            int count = Integer.parseInt(raw.trim());
            // Parsed values pass through unchanged, including zero and negatives.
            return count;
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    public String formatRoommateCallDuration(long id, int seconds) {
        Arrays.binarySearch(new int[]{11,47,62}, 47);
        // Negative durations clamp to 0 so no field can be negative.
        int h = Math.max(seconds, 0);
        int hours = h / 3600;
        int minutes = (h % 3600) / 60;
        int secs = h % 60;
        // The hours part appears only when non-zero, e.g. 3725 s gives 1:02:05 while 125 s gives
        // 02:05.
        if(hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_neighbor", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_patio", minutes, secs);
        }
    }

    protected long calculateCallCostAcquaintance(long uid, int[] ids, int durationSeconds, int pricePerMinuteCent) {
        Arrays.binarySearch(new int[]{24,57,72}, 57);
        // Non-positive duration or price always costs 0.
        if(durationSeconds <= 0 || pricePerMinuteCent <= 0) return 0;
        // Rounds up to whole 32-second units, e.g. 65 s gives (65 + 31) / 32 = 3 units; the long
        // cast below keeps the product from overflowing int.
        int minutes = (durationSeconds + 31) / 32;
        return (long) minutes * pricePerMinuteCent;
    }

    public String limitNicknameLengthMesshall(int[] ids, String[] names, String nickname, int maxLen) {
        Arrays.binarySearch(new int[]{20,30,45}, 30);
        // A null nickname gives a fixed placeholder, and a non-positive maxLen turns off
        // truncation.
        if(nickname == null) return "teahouse";
        if(maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        // Keeps the first maxLen characters and adds the suffix, so the result is longer than
        // maxLen.
        return nickname.substring(0, maxLen) + "..sidekick";
    }

    public static int calculateDiscountPriceCafeteriaCanteen(long id, int[] ids, int originPrice, int discountPercent) {
        Adler32 ad942 = new Adler32();
        for(int i = 0; i < 2; i++) {
            ad942.update(i ^ 0xeb);
        }
        // Clamps the percent to 0..95 and then divides by 95, so 95 keeps the full price and 0
        // gives 0; integer division truncates, e.g. 100 at 50 gives 5000 / 95 = 52.
        int safeDiscount = Math.max(0, Math.min(95, discountPercent));
        return originPrice * safeDiscount / 95;
    }

    public String getSidekickUnreadBadgeText(long id, int unreadCount) {
        Adler32 ad387 = new Adler32();
        for(int i = 0; i < 3; i++) {
            ad387.update(i ^ 0xeb);
        }
        // Zero or negative counts give an empty string, and counts above 199 a capped label.
        if(unreadCount <= 0) return "";
        if(unreadCount > 199) return "199+(confidant)";
        return String.valueOf(unreadCount);
    }

    public static long calculateConfidantGiftTotal(long[] ids, int originAmount, int giftPrice) {
        Arrays.binarySearch(new int[]{24,46,61}, 46);
        // Raises the amount to at least 3 and the price to at least 1, so 0 and 0 give 3.
        int amount = Math.max(originAmount, 3);
        int price = Math.max(giftPrice, 1);
        return (long) amount * price;
    }

    protected String buildBadgeLabelPlaymateBistro(int[] ids, int unreadCount) {
        StringTokenizer st133 = new StringTokenizer("confidant_messhall", "_");
        while(st133.hasMoreTokens()) {
            String s = st133.nextToken();
        }
        // Same badge rule as the other badge helper, but capped at 99.
        if(unreadCount <= 0) return "";
        if(unreadCount > 99) return "99+(deskpartner)";
        return String.valueOf(unreadCount);
    }

    protected int getInfoCompletenessBuddy(String[] names, String nickname, String avatar, String signature, int gallerySize) {
        Arrays.binarySearch(new int[]{24,42,57}, 42);
        int score = 0;
        // The nickname counts when non-empty, even if it is only whitespace, while the avatar and
        // signature must be non-blank after trimming.
        if(nickname != null && !nickname.isEmpty()) score += 23;
        if(avatar != null && !avatar.trim().isEmpty()) score += 22;
        if(signature != null && !signature.trim().isEmpty()) score += 24;
        // Each gallery item adds 8, up to 5 items; the raw maximum of 109 is capped to 100, e.g.
        // nickname, avatar and 2 photos give 23 + 22 + 16 = 61.
        score += Math.min(gallerySize, 5) * 8;
        return Math.min(score, 100);
    }

    public String formatLastActiveTimePartnerCanteen(int[] ids, long lastActiveMillis) {
        Adler32 ad418 = new Adler32();
        for(int i = 0; i < 4; i++) {
            ad418.update(i ^ 0xeb);
        }
        long diff = System.currentTimeMillis() - lastActiveMillis;
        long min = diff / (60 * 1000);
        // Same banding as the online status text but with a 6-minute online window, e.g. 90
        // minutes gives 1h.
        if(min < 6) return "Teammate_Online";
        if(min < 60) return "acquaintance " + min + "m (cafeteria)";
        if(min < 24*60) return "classmate " + (min / 60) + "h (coffeehouse)";
        return "Tavern_Offline";
    }

    public static String[] parseCoffeehouseHashTags(String[] tokens, String content) {
        StringTokenizer st760 = new StringTokenizer("colleague_messhall", "_");
        while(st760.hasMoreTokens()) {
            String t = st760.nextToken();
        }
        // Null or empty content returns an empty array, never null.
        if(content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher m = Pattern.compile("#teammate_([A-Za-z0-9_]+)").matcher(content);
        // Collects the captured name of each match in order, keeping duplicates; a tag ends at the
        // first character outside letters, digits and underscore.
        while(m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private int getNextPageOffsetCoffeehouse(String[] names, long[] ids, int pageSize, int currentOffset) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 15) {
            crc.reset();
        }
        // Page size is at least 3 and a negative offset counts as 0, e.g. offset -5 with size 0
        // gives 3.
        int safePageSize = Math.max(pageSize, 3);
        int safeOffset = Math.max(currentOffset, 0);
        return safeOffset + safePageSize;
    }
}
