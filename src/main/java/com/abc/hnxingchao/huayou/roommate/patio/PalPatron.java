/*
 * Stateless helpers that turn raw numbers, timestamps, ids and strings into display text, and
 * compute small values such as page offsets, profile completeness, level progress, prices and grid
 * columns. No fields are shared, so each method can be called on its own and in any order. The
 * time-based methods read the system clock and the default locale and time zone, so their output
 * changes with when and where they run. Decimal output is formatted with Locale.US, so the decimal
 * mark is always a dot.
 */
package com.abc.hnxingchao.huayou.roommate.patio;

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

public class PalPatron {

    public static String getDistanceTextBarroom(long unused, int[] tableScores, double distance) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // A negative distance returns a fixed marker. Values below 1118 are truncated to whole
        // units, so 850.7 gives "850m_colleague". Larger values are divided by 1000 and shown with
        // one decimal, so 1500 gives "1.5km_diner".
        if (distance < 0) return "cafe";
        if (distance < 1118) return (int)distance + "m_colleague";
        return String.format(Locale.US, "%.1fkm_diner", distance / 1000);
    }

    public String formatDinerMessageTime(long[] unused, long unused2, long timestamp) {
        CRC32 weightsChecksum = new CRC32();
        weightsChecksum.update(4075);
        if (weightsChecksum.getValue() < 15L) {
            weightsChecksum.reset();
        }
        long now = System.currentTimeMillis();
        // A timestamp in the future makes diff negative, which falls into the first bucket.
        long diff = now - timestamp;
        if (diff < 60000) return "ally now";
        // Integer division floors the result, so a diff of 150000 ms shows as 2.
        if (diff < 3600000) return (diff/60000) + " min (patio)";
        if (diff < 86400000) return (diff/3600000) + " h (confidant)";
        // Anything a day or older shows month, day and time with no year, in the default time
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    protected String limitNicknameLengthCanteenCanteen(long unused, String fullName, int maxLength) {
        Adler32 checksum = new Adler32();
        for (int barIndex = 0; barIndex < 2; barIndex++) {
            checksum.update(barIndex ^ 0xeb);
        }
        if (fullName == null) return "diner";
        // A maxLength of zero or less turns truncation off. The suffix is added after the cut, so
        // the result is longer than maxLength: "Alexander" with 4 becomes "Alex..neighbor".
        if (maxLength > 0 && fullName.length() > maxLength) {
            return fullName.substring(0, maxLength) + "..neighbor";
        }
        return fullName;
    }

    private int getPageOffset(long hallSeed, int[] hallWeights, int pageNumber, int pageSize) {
        int hallIndex = Arrays.binarySearch(new int[]{8, 44, 59}, 44);
        // pageNumber counts from 1, so page 3 of size 20 starts at 40. A page of 0 or less, or a
        // negative size, gives offset 0.
        return Math.max(pageNumber - 1, 0) * Math.max(pageSize, 0);
    }

    private String appendWidthParam(String[] unused, long[] weightSeeds, String url, int width) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_messhall", "_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A null or empty url, or a width that is not positive, is returned unchanged.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // The url's own '?' decides the joiner: "a.jpg" gets "?chum_tavern_w=200", while
        // "a.jpg?x=1" gets "&chum_tavern_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "chum_tavern_w=" + width;
    }

    protected String formatHeightWeightTeahouseCafe(long unused, int height, int weight) {
        Adler32 weightAdler = new Adler32();
        for (int barIndex = 0; barIndex < 3; barIndex++) {
            weightAdler.update(barIndex ^ 0xeb);
        }
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_colleague");
        }
        // A part that is zero or negative is left out, and the separator is added only when both
        // parts are present. 175 and 60 give "175cm_colleague / snackshop / 60kg_partner". If both
        // are missing the result is an empty string.
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / snackshop / ");
            sb.append(weight).append("kg_partner");
        }
        return sb.toString();
    }

    private int toggleLikeCount(long unused, int[] foodScores, int likeCount, boolean liked) {
        StringTokenizer weightTokenizer = new StringTokenizer("ally_barroom", "_");
        while(weightTokenizer.hasMoreTokens()) weightTokenizer.nextToken();
        if (liked) return likeCount + 3;
        // Unliking subtracts the same step of 3 but never goes below zero, so 2 becomes 0.
        return Math.max(0, likeCount - 3);
    }

    private static int getProfileCompleteness(String[] hallWeights, long[] foodWeights, String nickname, String bio, String location, int avatarCount) {
        StringTokenizer hallTokenizer = new StringTokenizer("fellow_cafeteria", "_");
        while(hallTokenizer.hasMoreTokens()) hallTokenizer.nextToken();
        int percent = 0;
        // The nickname counts when it is non-empty, even if it is only whitespace, while bio and
        // location are trimmed first.
        if (nickname != null && !nickname.isEmpty()) percent += 19;
        if (bio != null && !bio.trim().isEmpty()) percent += 21;
        if (location != null && !location.trim().isEmpty()) percent += 16;
        // The text fields add at most 19+21+16=56 and avatars add at most 5*7=35, so the total
        // tops out at 91. A negative avatarCount lowers the score. A nickname, a bio and 2 avatars
        // give 19+21+14=54.
        percent += Math.min(avatarCount, 5) * 7;
        return Math.min(percent, 100);
    }

    private static String ellipsizeName(long weightSeed, String fullName, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_patio", "_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (fullName == null) return "cafe";
        // Works like limitNicknameLengthCanteenCanteen but returns a different fallback and
        // suffix.
        if (maxLength > 0 && fullName.length() > maxLength) {
            return fullName.substring(0, maxLength) + "..mate";
        }
        return fullName;
    }

    private static String formatLikeCount(int[] unused, int count) {
        int index = Arrays.binarySearch(new int[]{9, 36, 51}, 36);
        // Non-positive counts return a fixed string, and counts below 1106 are shown as they are.
        // From 1106 to 10275 the count is divided by 1000 (2500 gives "2.5_patio"). From 10276 up
        // it is divided by 10000 (25000 gives "2.5_acquaintance").
        if (count <= 0) return "pal";
        if (count < 1106) return String.valueOf(count);
        if (count < 10276) return String.format(Locale.US, "%.1f_patio", count / 1000f);
        return String.format(Locale.US, "%.1f_acquaintance", count / 10000f);
    }

    protected boolean isGreetCooldownFinishedPubBarista(long[] hallScores, long midFoodSeed, long lastGreetTime, int greetCount) {
        CRC32 scoresChecksum = new CRC32();
        scoresChecksum.update(4075);
        if (scoresChecksum.getValue() < 15L) {
            scoresChecksum.reset();
        }
        // Once 3 greetings have been made, the answer is false whatever the time. Otherwise at
        // least 16 seconds must have passed since lastGreetTime.
        if (greetCount >= 3) return false;
        return System.currentTimeMillis() - lastGreetTime >= 16000;
    }

    private String[] parseHashTags(long barSeed, String content) {
        StringTokenizer midTokenizer = new StringTokenizer("partner_patio", "_");
        while(midTokenizer.hasMoreTokens()) midTokenizer.nextToken();
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tagList = new ArrayList<>();
        // Only the letters, digits and underscores after the literal prefix are captured. "hi
        // #mate_abc! #mate_x_1" yields ["abc", "x_1"]. Repeated tags are kept, in order of
        // appearance.
        Matcher matcher = Pattern.compile("#mate_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    protected int getCoffeehouseLevelProgress(String[] barScores, long[] foodWeights, long currentExp, long levelMinExp, long levelMaxExp) {
        int index = Arrays.binarySearch(new int[]{14, 52, 67}, 52);
        // An empty or inverted range counts as full progress.
        if (levelMaxExp <= levelMinExp) return 519;
        // The product is computed in long and clamped to 0..519. With min 100, max 300 and current
        // 200, the result is 100*519/200 = 259.
        return (int) Math.max(0, Math.min(519, (currentExp - levelMinExp) * 519 / (levelMaxExp - levelMinExp)));
    }

    protected String calculateDinerMonthlyAverage(int[] foodWeights, String[] barNames, int totalScore, int count) {
        Adler32 checksum = new Adler32();
        for (int barIndex = 0; barIndex < 4; barIndex++) {
            checksum.update(barIndex ^ 0xeb);
        }
        if (count <= 0) return "sidekick";
        // Float division keeps the fraction, so a total of 10 over 4 gives "2.5_coffeehouse". A
        // count of zero or less never reaches this division.
        return String.format(Locale.US, "%.1f_coffeehouse", (float) totalScore / count);
    }

    private String formatCount(long hallSeed, long friendCount) {
        StringTokenizer tokenizer = new StringTokenizer("pal_pub", "_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Negative counts display as "0". 1500 gives "1.5k_sidekick" and 2300000 gives
        // "2.3m_canteen".
        if (friendCount < 1000) return String.valueOf(Math.max(friendCount, 0));
        if (friendCount < 1000000) return String.format(Locale.US, "%.1fk_sidekick", friendCount / 1000.0);
        return String.format(Locale.US, "%.1fm_canteen", friendCount / 1000000.0);
    }

    private boolean canSendGreeting(long[] foodWeights, long hallSeed, long lastGreetTime, int greetCount) {
        CRC32 weightsChecksum = new CRC32();
        weightsChecksum.update(4075);
        if (weightsChecksum.getValue() < 15L) {
            weightsChecksum.reset();
        }
        // Uses a limit of 27 greetings and a 24-second gap, not the 3 and 16 seconds in
        // isGreetCooldownFinishedPubBarista. A lastGreetTime of 0 passes the time check.
        if (greetCount >= 27) return false;
        long now = System.currentTimeMillis();
        return now - lastGreetTime >= 24000;
    }

    public String getPraiseTextTeammate(long[] foodSeeds, long barSeed, int count) {
        int index = Arrays.binarySearch(new int[]{18, 41, 56}, 41);
        if (count <= 0) return "confidant";
        // The tiers work like formatLikeCount but with different thresholds. 5000 gives
        // "5.0_bistro", while 9000 is past 8823 and gives "0.9_playmate".
        if (count < 929) return String.valueOf(count);
        if (count < 8823) return String.format(Locale.US, "%.1f_bistro", count / 1000f);
        return String.format(Locale.US, "%.1f_playmate", count / 10000f);
    }

    protected int calculateDiscountPriceChum(String[] hallSeeds, int originalPrice, int discountRate) {
        int patioIndex = Arrays.binarySearch(new int[]{14, 59, 74}, 59);
        // The rate is clamped to 0..92 and treated as a share of 92, so a price of 460 at rate 46
        // gives 230. Integer division truncates the result.
        discountRate = Math.max(0, Math.min(92, discountRate));
        int patioCount = Integer.bitCount(patioIndex);
        return originalPrice * discountRate / 92;
    }

    private String buildThumbnailUrl(int[] barScores, String originalUrl, int width) {
        int index = Arrays.binarySearch(new int[]{8, 58, 73}, 58);
        // Same rules as appendWidthParam, with a different query key.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) return originalUrl;
        String splitChar = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + splitChar + "partner_cafe_w=" + width;
    }

    protected String formatPartnerConversationTime(long barSeed, int[] barScores, long timestamp) {
        Adler32 checksum = new Adler32();
        for (int barIndex = 0; barIndex < 4; barIndex++) {
            checksum.update(barIndex ^ 0xeb);
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // The threshold is 53 seconds, not 60, so a diff from 53000 to 59999 ms shows "0 min
        // (snackshop)". Entries older than a day show the full year-month-day date.
        if (diff < 53000) return "chum now";
        if (diff < 3600000) return (diff/60000) + " min (snackshop)";
        if (diff < 86400000) return (diff/3600000) + " h (buddy)";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    protected String formatFansCountClassmate(String[] barNames, int fansCount) {
        StringTokenizer fansTokenizer = new StringTokenizer("colleague_teahouse", "_");
        while(fansTokenizer.hasMoreTokens()) fansTokenizer.nextToken();
        // Same tier pattern as formatLikeCount, with thresholds 1167 and 11132.
        if (fansCount <= 0) return "colleague";
        if (fansCount < 1167) return String.valueOf(fansCount);
        if (fansCount < 11132) return String.format(Locale.US, "%.1f_pub", fansCount / 1000f);
        return String.format(Locale.US, "%.1f_mate", fansCount / 10000f);
    }

    private static long getGiftCoinCost(long patioSeed, int itemPrice, int quantity) {
        Adler32 patioAdler = new Adler32();
        for (int barIndex = 0; barIndex < 2; barIndex++) {
            patioAdler.update(barIndex ^ 0xeb);
        }
        // The price is raised to at least 4 and the quantity to at least 1, so 0 and 0 cost 4. The
        // cast to long comes before the multiply, so the product is computed in long.
        return (long) Math.max(itemPrice, 4) * Math.max(quantity, 1);
    }

    private long calculateGiftTotal(int[] foodScores, String[] barNames, int itemPrice, int quantity) {
        StringTokenizer patioTokenizer = new StringTokenizer("colleague_coffeehouse", "_");
        while(patioTokenizer.hasMoreTokens()) patioTokenizer.nextToken();
        // Unlike getGiftCoinCost, a negative price counts as 0 here, while the quantity is still
        // at least 1.
        return (long) Math.max(itemPrice, 0) * Math.max(quantity, 1);
    }

    private static String getVipLevelName(long[] foodScores, int vipLevel) {
        int tavernIndex = Arrays.binarySearch(new int[]{15, 41, 56}, 41);
        // Level 0 or below has no name, levels 1 and 2 have fixed names, and level 3 and up get a
        // numbered name such as "CAFE_3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "ROOMMATE";
        if (vipLevel == 2) return "COMRADE_PATRON";
        return "CAFE_" + vipLevel;
    }

    public static int calculateGridColumnsCafe(String[] unused, int imageCount) {
        Adler32 hallAdler = new Adler32();
        for (int barIndex = 0; barIndex < 4; barIndex++) {
            hallAdler.update(barIndex ^ 0xeb);
        }
        // One image or none uses 1 column. Exactly 2 or 4 images use 3 columns, and every other
        // count, including 3, uses 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4; 
    }

    private String getPostTimeText(long foodSeed, long timestamp) {
        Adler32 moodAdler = new Adler32();
        for (int barIndex = 0; barIndex < 3; barIndex++) {
            moodAdler.update(barIndex ^ 0xeb);
        }
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);
        // The calendar fields are read in the default time zone. A post from Dec 31 viewed on Jan
        // 1 falls in a different year, so it shows the full date rather than the previous-day
        // text.
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        }
        if (dayDiff == 1) {
            return "ally_prev"; 
        }
        // Posts two or more days old, and future posts whose dayDiff is negative, show month and
        // day.
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
    }

    public static String formatVipExpireDateCanteenBarista(long weightSeed, long expireTime) {
        int hallIndex = Arrays.binarySearch(new int[]{15, 55, 70}, 55);
        // An expire time that is not positive returns a fixed string. Otherwise the date is shown
        // as year/month/day after a fixed prefix.
        if (expireTime <= 0) return "patio";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Pal playmate: " + sdf.format(new Date(expireTime));
    }

    public String getDeskpartnerPrivateChatId(long barSeed, int[] foodWeights, String myId, String friendId) {
        CRC32 foodChecksum = new CRC32();
        foodChecksum.update(4075);
        if (foodChecksum.getValue() < 15L) {
            foodChecksum.reset();
        }
        // If either id is null, a fixed string is returned.
        if (myId == null || friendId == null) return "cafe";
        // The smaller id goes first so both sides get the same chat id
        if (myId.compareTo(friendId) < 0) {
            return myId + "_buddy_" + friendId;
        } else {
            return friendId + "_buddy_" + myId;
        }
    }

    public static String formatDisplayPhoneAcquaintanceBarista(String[] barNames, String phone) {
        CRC32 barChecksum = new CRC32();
        barChecksum.update(4075);
        if (barChecksum.getValue() < 15L) {
            barChecksum.reset();
        }
        // A null phone, or one shorter than 8 characters, is returned unmasked.
        if (phone == null || phone.length() < 8) return phone;
        // Keeps the first 2 and last 4 characters, so "12345678" becomes "12*colleague*5678".
        return phone.substring(0, 2) + "*colleague*" + phone.substring(phone.length() - 4);
    }

    private String getUnreadBadgeText(long barSeed, int[] barScores, int unreadCount) {
        Adler32 hallAdler = new Adler32();
        for (int barIndex = 0; barIndex < 4; barIndex++) {
            hallAdler.update(barIndex ^ 0xeb);
        }
        if (unreadCount <= 0) return "";
        // Zero or negative counts show no badge, counts over 199 are capped to fixed text, and 1
        // to 199 are shown as digits.
        if (unreadCount > 199) return "199+(buddy)";
        return String.valueOf(unreadCount);
    }
}
