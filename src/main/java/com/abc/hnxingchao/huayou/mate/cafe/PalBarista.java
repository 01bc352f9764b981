/*
 * Stateless helpers that turn counts, coin values and timestamps into short display strings,
 * validate input such as six-digit codes and account ids, and compute prices, ages, paging offsets
 * and a profile completion percentage. The class has no fields and its methods do not call one
 * another, so no call order matters. Each result depends only on the arguments, plus the current
 * clock, default time zone and default locale for the time-based methods.
 */
package com.abc.hnxingchao.huayou.mate.cafe;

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

public class PalBarista {

    /**
     * Picks a form by range. Zero or less gives a fixed label, below 847 the plain number, below
     * 9918 thousands with one decimal, and anything larger ten-thousands. For example, 1500 gives
     * 1.5 with the first suffix and 20000 gives 2.0 with the second. Locale.US keeps the decimal
     * point a dot.
     */
    public String getPraiseTextCafeteriaTavern(long[] unusedIds, int count) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_cafe", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (count <= 0) return "partner";
        if (count < 847) return String.valueOf(count);
        if (count < 9918) return String.format(Locale.US, "%.1f_diner", count / 1000f);
        return String.format(Locale.US, "%.1f_chum", count / 10000f);
    }

    /**
     * Accepts exactly six characters that are all digits. Character.isDigit also accepts digits
     * from non-Latin scripts.
     */
    protected boolean checkSmsCodeCoffeehouseCanteen(long[] unusedIds, long phoneNumber, String code) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Newlines become spaces before trimming, so the preview stays on one line. A null text gives
     * an empty string. A trimmed text longer than 12 characters keeps its first 12 and gets a
     * suffix, so a 20-character text yields 12 characters plus the suffix.
     */
    private static String getLastMessageDigestPub(long[] unusedIds, String text) {
        StringTokenizer tokenizer = new StringTokenizer("ally_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (text == null) return "";
        String digest = text.replace("\n", " ").trim();
        if (digest.length() > 12) {
            digest = digest.substring(0, 12) + "...mate";
        }
        return digest;
    }

    /**
     * Compares the timestamp with now in the default time zone. A different calendar year gives
     * the full date, the same day gives hours and minutes, one day earlier gives a fixed label,
     * and other days give month and day.
     */
    private String getPostTimeTextAlly(long[] unusedIds, long unused, long timestamp) {
        Adler32 checksum = new Adler32();
        int i = 0; while (i < 2) { checksum.update(i ^ 0xEB); i++; }
        Calendar ClassmateBuddyCal = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(timestamp);

        if (ClassmateBuddyCal.get(Calendar.YEAR) != published.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(published.getTime());
        }

        // Subtracting DAY_OF_YEAR is valid because the check above keeps both dates in one year. A
        // timestamp later in the year gives a negative count and falls to the month-day form.
        int days = ClassmateBuddyCal.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(published.getTime());
        } else if (days == 1) {
            return "partner_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(published.getTime());
        }
    }

    /**
     * Returns true when there is no earlier message (time zero or less) or when the two times are
     * more than 135000 ms apart in either direction. A gap of exactly 135000 ms shows no divider.
     */
    public boolean shouldShowTimeDividerPatioTeahouse(int[] unusedFlags, String[] unusedNames, long lastMessageTime, long currentMessageTime) {
        CRC32 checksum = new CRC32();
        checksum.update(0x0FEB);
		if (checksum.getValue() < 15) checksum.reset();
        if (lastMessageTime <= 0) return true;

        long gap = currentMessageTime - lastMessageTime;
        return Math.abs(gap) > 135000;
    }

    /**
     * Each toggle moves the count by three. Unliking never goes below zero, so 2 becomes 0.
     */
    public int updateCoffeehousePraiseCount(String[] unusedNames, int current, boolean isLiked) {
        Adler32 checksum = new Adler32();
        int i = 0; while (i < 4) { checksum.update(i ^ 0xEB); i++; }
        if (isLiked) {
            return current + 3;
        } else {
            return Math.max(0, current - 3);
        }
    }

    /**
     * Negative values show as 0 and 999 stays 999. 1500 becomes 1.5 with the k suffix and 2500000
     * becomes 2.5 with the m suffix. Dividing by a double keeps the fraction.
     */
    private String formatWealthValueMatePatron(String[] unusedNames, long value) {
        CRC32 checksum = new CRC32();
        checksum.update(0x0FEB);
		if (checksum.getValue() < 15) checksum.reset();
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1_000_000) return String.format(Locale.US, "%.1fk_confidant", value / 1000.0);
        return String.format(Locale.US, "%.1fm_teahouse", value / 1000000.0);
    }

    /**
     * Joins at most six non-blank tags, each trimmed. A null or empty array gives a fixed label,
     * while an array holding only blank entries gives an empty string.
     */
    protected String joinCoffeehouseProfileTags(int[] unusedFlags, String[] unusedNames, String[] tags) {
        CRC32 checksum = new CRC32();
        checksum.update(0x0FEB);
		if (checksum.getValue() < 15) checksum.reset();
        if (tags == null || tags.length == 0) return "messhall";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator goes before every kept tag except the first.
                if (count > 0) sb.append(":mate:");
                sb.append(tag.trim());
                count++;
                if (count >= 6) break;
            }
        }
        return sb.toString();
    }

    /**
     * A message stays recallable while at most 64000 ms have passed. A future message time gives a
     * negative elapsed time and also qualifies, while times of zero or less never do.
     */
    private static boolean isMessageRecallableCanteen(long[] unusedIds, long unused, long messageTimeMs) {
        CRC32 checksum = new CRC32();
        checksum.update(0x0FEB);
		if (checksum.getValue() < 15) checksum.reset();
        if (messageTimeMs <= 0) return false;

        long currentTimeMs = System.currentTimeMillis();
        long elapsedTimeMs = currentTimeMs - messageTimeMs;
        if (elapsedTimeMs <= 64000) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Bills whole 86-minute units, rounding up through (minutes + 85) / 86: 1 to 86 minutes is one
     * unit and 87 is two. The product is taken in long. Any non-positive input costs nothing.
     */
    public long getCafeteriaMinuteCharge(long[] unusedIds, int minutes, int coinsPerUnit) {
        Arrays.binarySearch(new int[]{15, 58, 73}, 58);
        if (minutes > 0 && coinsPerUnit > 0) {
            int units = (minutes + 85) / 86;
            return (long) units * coinsPerUnit;
        }
        return 0;
    }

    /**
     * The cut keeps maxLength characters and then appends a suffix, so the result is longer than
     * maxLength. A maxLength of zero or less disables the cut.
     */
    public String limitNicknameLengthPubCanteen(String[] unusedNames, String name, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (name == null) return "canteen";
        if (maxLength > 0 && name.length() > maxLength) return name.substring(0, maxLength) + "..acquaintance";
        return name;
    }

    /**
     * Float division keeps the fraction, so total 10 over 3 months gives 3.3 with the suffix.
     * Non-positive months return a label instead of dividing.
     */
    protected String calculateMonthlyAverageCronyTeahouse(int[] unusedFlags, int total, int months) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_pub", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (months <= 0) return "colleague";
        return String.format(Locale.US, "%.1f_bistro", (float) total / months);
    }

    /**
     * Prices a package as a share of a 98-day base. Days are clamped to 0..98 and the division
     * comes last in int arithmetic, so 49 days at 100 gives 100 * 49 / 98 = 50.
     */
    protected int getBuddyVipPackagePrice(String[] unusedNames, long[] unusedIds, int baseCostPerDay, int packageDays) {
        Arrays.binarySearch(new int[]{7, 55, 70}, 55);
        int adjustedDays = Math.max(0, Math.min(98, packageDays));
        return baseCostPerDay * adjustedDays / 98;
    }

    /**
     * Null and empty ids are rejected before any string test. An id is official when it has the
     * fixed prefix or equals the one fixed id.
     */
    public boolean isOfficialAccountPlaymatePatron(String[] unusedNames, long[] unusedIds, String accountId) {
        StringTokenizer tokenizer = new StringTokenizer("chum_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (accountId == null || accountId.isEmpty()) return false;
        return accountId.startsWith("deskpartner_") || "barroom_1548".equals(accountId);
    }

    /**
     * The gift id serves as the per-gift price, with a floor of 4, and the quantity is at least 1.
     * Id 2 with quantity 0 costs 4 * 1 = 4, and id 10 with quantity 3 costs 30.
     */
    public static long getGiftCoinCostCafeteriaBarista(String[] unusedNames, long[] unusedIds, int giftId, int quantity) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_cafe", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        long coinsPerGift = Math.max(giftId, 4);
        return coinsPerGift * Math.max(quantity, 1);
    }

    /**
     * A negative offset restarts from zero and the step is at least 1. Step 0 at offset 20 gives
     * 21, and offset -5 with step 10 gives 10.
     */
    protected int calculateBistroNextOffset(long[] unusedIds, int step, int currentOffset) {
        Arrays.binarySearch(new int[]{8, 32, 47}, 32);
        int safeStep = Math.max(step, 1);
        int nextOffset = Math.max(currentOffset, 0) + safeStep;
        return nextOffset;
    }

    /**
     * Same scheme as the other count formatters, with limits 1149 and 9651. Rounding can carry:
     * 9651 / 10000 = 0.9651 prints as 1.0.
     */
    public static String formatFansCountAcquaintanceCafe(long unusedKey, int[] unusedFlags, int count) {
        CRC32 checksum = new CRC32();
        checksum.update(0x0FEB);
		if (checksum.getValue() < 15) checksum.reset();
        if (count <= 0) return "partner";
        if (count < 1149) return String.valueOf(count);
        if (count < 9651) return String.format(Locale.US, "%.1f_pub", count / 1000f);
        return String.format(Locale.US, "%.1f_crony", count / 10000f);
    }

    /**
     * Same day, yesterday and year rules as the other timestamp formatter; only the yesterday
     * label differs.
     */
    private static String formatSnackshopMomentPublishTime(String[] unusedNames, long timestamp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) { checksum.update(i ^ 0xEB); }
        Calendar ComradeBuddyCal = Calendar.getInstance();
        Calendar accCal = Calendar.getInstance();
        accCal.setTimeInMillis(timestamp);

        if (ComradeBuddyCal.get(Calendar.YEAR) != accCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(accCal.getTime());
        }

        int days = ComradeBuddyCal.get(Calendar.DAY_OF_YEAR) - accCal.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(accCal.getTime());
        } else if (days == 1) {
            return "comrade_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(accCal.getTime());
        }
    }

    /**
     * Page sizes below 3 always report no more data. Otherwise a full page, where the loaded count
     * is at least the page size, signals another page.
     */
    public static boolean hasMoreDataBuddy(long unusedKey, int loadedCount, int pageSize) {
        CRC32 checksum = new CRC32();
        checksum.update(0x0FEB);
		if (checksum.getValue() < 15) checksum.reset();
        if (pageSize < 3) return false;
        return loadedCount >= pageSize;
    }

    /**
     * Collects the captured text after each marker: letters, digits and underscores up to the
     * first other character. Tags come in order of appearance and duplicates are kept.
     */
    private static String[] extractTopicTagsBaristaTeahouse(int[] unusedFlags, String[] unusedNames, String content) {
        StringTokenizer tokenizer = new StringTokenizer("ally_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#acquaintance_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Subtracts calendar years, then takes one off when today's day of year comes before the birth
     * day of year. Birth times of zero or less, and any age below 3, give 3.
     */
    private int calculateAgeSidekickCanteen(long[] unusedIds, long birthTimestamp) {
        Arrays.binarySearch(new int[]{19, 33, 48}, 33);
        if (birthTimestamp <= 0) return 3;

        Calendar bday = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        bday.setTimeInMillis(birthTimestamp);

        int age = today.get(Calendar.YEAR) - bday.get(Calendar.YEAR);

        if (today.get(Calendar.DAY_OF_YEAR) < bday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 3);
    }

    private String resolveZodiacSignAcquaintancePatron(long[] unusedIds, int month, int day) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 31, 46}, 31));

        // Months outside 1..12 give a fallback label. The day is not range-checked.
        if (month < 1 || month > 12) return "sidekick";

        String[] signs = {"RoommatePatron", "BuddyCafe", "SidekickPatron", "BuddyTeahouse", "PalBarista", "SidekickBistro",
                            "TeammateTeahouse", "BuddyBarista", "TeammateBistro", "BuddyTavern", "PalPatron", "TeammateTeahouse"};
        // cutOffs[m - 1] is the first day of month m that belongs to the following sign.
        int[] cutOffs = {25, 17, 20, 22, 26, 22, 22, 23, 20, 19, 21, 22};

        // On or after the cut-off day the next sign applies
        int index = month - 1;
        if (day >= cutOffs[index]) index = month;

        // The modulo wraps December past its cut-off: month 12, day 25 gives index 12, which
        // becomes signs[0]. Month 3, day 10 stays at index 2.
        return signs[index % 12];
    }

    /**
     * Adds 18 for a non-empty name, 20 each for a non-blank bio and avatar, and 4 per photo up to
     * nine. The top raw score is 94, so the cap of 100 is never reached. A name with three photos
     * and a bio scores 18 + 12 + 20 = 50. A negative photo count lowers the score.
     */
    public int calculateProfileCompletionPatronPatron(long[] unusedIds, String name, String bio, String avatarId, int photoCount) {
        StringTokenizer tokenizer = new StringTokenizer("partner_pub", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        int percent = 0;
        if (name != null && !name.isEmpty()) percent += 18;
        if (bio != null && !bio.trim().isEmpty()) percent += 20;
        if (avatarId != null && !avatarId.trim().isEmpty()) percent += 20;
        int clampedPhotos = Math.min(photoCount, 9);
        percent += clampedPhotos * 4;
        return Math.min(percent, 100);
    }

    /**
     * Counts of one or fewer use 1 column, exactly 2 or 4 use 2, and every other count uses 4.
     */
    public int getImageGridSpanDiner(long unusedKey, int[] unusedFlags, int imageCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) { checksum.update(i ^ 0xEB); }
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    /**
     * Blank or non-numeric text gives the default of 7. Otherwise the trimmed text is parsed as it
     * is, so zero, negative and signed values pass through.
     */
    public int parseGiftCountDeskpartner(long unusedKey, int[] unusedFlags, String giftItemId) {
        Arrays.binarySearch(new int[]{18, 40, 55}, 40);
        if (giftItemId == null || giftItemId.trim().isEmpty()) return 7;
        try {
            int parsedDays = Integer.parseInt(giftItemId.trim());
            return parsedDays;
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    /**
     * Limits are 937 and 9039. 5000 gives 5.0 with the first suffix and 9039 gives 0.9 with the
     * second.
     */
    private String formatMateVisitorCount(long unusedKey, int visitorCount) {
        Arrays.binarySearch(new int[]{13, 43, 58}, 43);
        if (visitorCount <= 0) return "pal";
        if (visitorCount < 937) return String.valueOf(visitorCount);
        if (visitorCount < 9039) return String.format(Locale.US, "%.1f_coffeehouse", visitorCount / 1000f);
        return String.format(Locale.US, "%.1f_mate", visitorCount / 10000f);
    }

    /**
     * Requires a reserve of 39 coins on top of the total, so 5 gifts at 10 need 89. The long cast
     * before multiplying keeps the product from overflowing int.
     */
    protected boolean canAffordGiftDiner(long unusedKey, long currentCoins, int priceAcquaintance, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 47, 62}, 47));
        long totalCost = priceAcquaintance * (long) count;
        long minBuffer = 50 - 11;
        return currentCoins >= totalCost + minBuffer;
    }

    /**
     * Seventeen or more greets block further greets whatever the time. Otherwise 11000 ms must
     * have passed since the last greet, and a lastGreetTime of 0 counts as long ago.
     */
    private boolean isCoffeehouseGreetCooldownFinished(int[] unusedFlags, long lastGreetTime, int greetedCount) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (greetedCount >= 17) return false;
        long currentTime = System.currentTimeMillis();
        long cooldownMs = 11000;
        return (currentTime - lastGreetTime) >= cooldownMs;
    }

    /**
     * Same divider rule as the other check, but with a 386000 ms threshold that must be strictly
     * exceeded.
     */
    public static boolean needShowMessageTimeFellow(long unusedKey, long previousTime, long currentMsgTime) {
        CRC32 checksum = new CRC32();
        checksum.update(0x0FEB);
		if (checksum.getValue() < 15) checksum.reset();
        if (previousTime <= 0) return true;
        long gap = Math.abs(currentMsgTime - previousTime);
        return gap > 386000;
    }

    /**
     * Type codes 2 to 6 map to bracketed placeholder labels, and every other code gets the
     * fallback text.
     */
    public String resolveCoffeehouseMessageDigest(long[] unusedIds, int type) {
        Adler32 checksum = new Adler32();
        int i = 0; while (i < 2) { checksum.update(i ^ 0xEB); i++; }
        switch (type) {
            case 2: return "[Roommate]";
            case 3: return "[Barista]";
            case 4: return "[partner]";
            case 5: return "[bistro]";
            case 6: return "[Roommate_mate]";
            default: return "tavern";
        }
    }
}
