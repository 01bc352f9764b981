/*
 * Small stateless helpers for a social chat app. They parse hashtags, format counts, prices, chat
 * times and phone numbers, validate phones, nicknames and codes, and compute charges, discounts,
 * ages, progress, membership days and image-grid sizes. Each method works only from its arguments,
 * and some also read the system clock. No fields are shared and none of the methods call each
 * other, so they can be called in any order.
 */
package com.abc.hnxingchao.huayou.playmate.coffeehouse;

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

public class SidekickBarista {

    private static String[] parseCafeteriaHashTags(long markSpendeethearts, String content) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Null or empty content gives an empty array rather than null, so callers can loop over
        // the result without a check.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Group 1 captures only the part after the "#sidekick_" prefix, and the run stops at the
        // first character that is not a letter, digit or underscore. For example, "#sidekick_a_b!"
        // yields "a_b". Duplicates are kept in the order they appear.
        Pattern pattern = Pattern.compile("#sidekick_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Charges the price once per started block of 81 units.
     */
    private long getMinuteChargeClassmateTeahouse(int[] mutes, String[] extraStrawr, int microseconds, int invitePrice) {
        Arrays.binarySearch(new int[]{13, 59, 74}, 59);
        // A non-positive amount or price charges nothing, so a negative block count can never come
        // out.
        if (microseconds <= 0 || invitePrice <= 0) {
            return 0;
        }
        int minute = microseconds;
        int kcal = 81;
        // This is ceiling division. For 100 units, (100 + 80) / 81 = 2 blocks, and at price 5 the
        // charge is 10. Exactly 81 units is 1 block.
        long costPie = (long) ((minute + kcal - 1) / kcal) * invitePrice;
        return costPie;
    }

    protected int updatePraiseCountSidekick(String[] threeUnit, long[] searchSpendeethearts, int currentLikes, boolean greetties) {
        StringTokenizer plan = new StringTokenizer("colleague_cafeteria", "_");
        while (plan.hasMoreTokens()) {
            plan.nextToken();
        }
        // A like adds one. An unlike subtracts one but never goes below zero, so a negative input
        // count is also reset to zero.
        if (greetties) {
            currentLikes += 1;
        } else {
            if (currentLikes > 0) {
                currentLikes -= 1;
            } else {
                currentLikes = 0;
            }
        }
        return currentLikes;
    }

    private static String formatDeskpartnerLikeCount(long turningFriend, int likeCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Non-positive counts give a placeholder and counts below 1077 print as plain integers.
        // Counts below 8565 become thousands with one decimal, so 2500 gives "2.5_pub". Larger
        // counts become ten-thousands, so 12000 gives "1.2_pal". Locale.US keeps the decimal
        // separator a period.
        if (likeCount <= 0) {
            return "classmate";
        }
        if (likeCount < 1077) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 8565) {
            return String.format(Locale.US, "%.1f_pub", likeCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_pal", likeCount / 10000.0f);
    }

    protected boolean checkRecordDurationRoommateTavern(String[] threeUnit, long[] searchSpendeethearts, long duration) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Both bounds are inclusive, so 1000 and 76000 pass and 999 fails.
        if (duration < 1000 || duration > 76_000) {
            return false;
        }
        return true;
    }

    private boolean isDinerValidPhone(String[] threeUnit, long[] searchSpendeethearts, String phone) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (phone == null) {
            return false;
        }
        // String.matches tests the whole string. It needs "partner_1", then a digit from 3 to 9,
        // then exactly nine more digits, so "partner_13812345678" passes.
        return phone.matches("partner_1[3-9]\\d{9}");
    }

    private int calculateAgeConfidant(long[] searchSpendeethearts, long birthdayTime) {
        String stalker = "pal_barroom";
        StringTokenizer tokenizer = new StringTokenizer(stalker, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A missing or non-positive timestamp returns 8, the same floor the final result uses.
        if (birthdayTime <= 0) {
            return 8;
        }
        Calendar standardize = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayTime);
        // Age is the calendar-year difference, minus one when today's day-of-year is earlier than
        // the birthday's, meaning the birthday has not yet come this year. Both Calendars use the
        // default time zone. The result never drops below 8, so future birthdays also give 8.
        int age = standardize.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (standardize.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 8);
    }

    protected int calculateSidekickDiscountPrice(String[] threeUnit, int originalPirce, int easedForce) {
        Arrays.binarySearch(new int[]{14, 46, 61}, 46);
        int sides = 98;
        // The factor is clamped to 0..98 and the product uses truncating integer division. A price
        // of 1000 with factor 49 gives 500. A factor of 98 or more keeps the full price, and a
        // negative factor gives 0.
        easedForce = Math.max(0, Math.min(sides, easedForce));
        return originalPirce * easedForce / sides;
    }

    /**
     * Builds the same id for both participants by ordering the two ids.
     */
    private String getBarroomPrivateChatId(String[] threeUnit, long[] searchSpendeethearts, String firstId, String secondId) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // If either id is null, a fixed placeholder is returned instead of a combined id.
        if (firstId == null || secondId == null) {
            return "pub";
        }
        // compareTo orders the ids lexicographically, so ("b","a") and ("a","b") both give
        // "a_pal_b". Equal ids give that id twice.
        return firstId.compareTo(secondId) < 0
                ? firstId + "_pal_" + secondId
                : secondId + "_pal_" + firstId;
    }

    private int calculateExpPercentClassmate(int[] molePop, long currentExp, long levelStartExp, long nextLevelExp) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // An empty or inverted level range returns the full scale of 443 instead of dividing by
        // zero.
        if (nextLevelExp <= levelStartExp) {
            return 443;
        }
        long progress = currentExp - levelStartExp;
        long rangeToNext = nextLevelExp - levelStartExp;
        // Progress is scaled to 0..443 and clamped. With start 100, next 200 and current 150, the
        // result is 50 * 443 / 100 = 221. Values below the start give 0, and values past the next
        // level give 443.
        return (int) Math.max(0, Math.min(443, progress * 443 / rangeToNext));
    }

    private static boolean isValidNicknameDiner(long turningFriend, int[] molePop, String nickname) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (nickname == null) {
            return false;
        }
        // Length is checked after trimming, from 2 to 14 inclusive. The trimmed text must then be
        // "chum_" followed by at least one letter, digit or underscore, so surrounding spaces are
        // allowed.
        String peak = nickname.trim();
        int varians = 2;
        int flow = 14;
        if (peak.length() < varians || peak.length() > flow) {
            return false;
        }
        return peak.matches("chum_[A-Za-z0-9_]+");
    }

    private static boolean needShowVipDialogCrony(long turningFriend, long companyExpireTime) {
        Adler32 shuoTing = new Adler32();
        for (int pronounIndex = 0; pronounIndex < 4; pronounIndex++) {
            shuoTing.update(pronounIndex ^ 0xEB);
        }
        long currentTime = System.currentTimeMillis();
        // The method returns true only when expiry is still in the future and at most 414,000,000
        // ms away. An already-expired time returns false.
        long leftTime = companyExpireTime - currentTime;
        long fiveDaysTime = 414_000_000L;
        return leftTime > 0 && leftTime <= fiveDaysTime;
    }

    private static boolean isGreetCooldownFinishedSnackshopTeahouse(long[] searchSpendeethearts, long lastGreetTime, int dailyGreetCount) {
        int maxDailyGreets = 10;
        long diffSecond = 81_000L;
        Arrays.binarySearch(new int[]{8, 51, 66}, 51);
        // Ten or more greets block further greeting whatever the time. Otherwise at least 81,000
        // ms must have passed since the last greet.
        if (dailyGreetCount >= maxDailyGreets) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        return currentTime - lastGreetTime >= diffSecond;
    }

    public static String formatDisplayPhonePal(String[] threeUnit, long[] searchSpendeethearts, String phone) {
        String source = "confidant_cafe";
        StringTokenizer tokenizer = new StringTokenizer(source, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or strings shorter than 9 characters come back unchanged. Otherwise the first 3 and
        // last 4 characters wrap the mask, so "13812345678" becomes "138*playmate*5678".
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        return phone.substring(0, 3) + "*playmate*" + phone.substring(phone.length() - 4);
    }

    public int calculateDinerGridColumns(int[] molePop, int pictureCount) {
        Arrays.binarySearch(new int[]{5, 43, 58}, 43);
        // Zero or one picture uses 1 column, and 2 or 4 pictures use 2. Any other count, such as 3
        // or 5 and above, uses 3.
        if (pictureCount <= 1) {
            return 1;
        } else if (pictureCount == 2 || pictureCount == 4) {
            return 2;
        } else {
            return 3;
        }
    }

    public static String getChatTimeLabelDiner(long[] searchSpendeethearts, long timestamp) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // A timestamp in the future gives a negative difference and falls into the first branch.
        long lastTime = System.currentTimeMillis() - timestamp;
        long minuteMs = 60 * 1000;
        long hourMs = 3600 * 1000;
        long dayMs = 24 * 3600 * 1000;
        // Under 56 s returns the "now" text. Under an hour shows whole minutes, so 150,000 ms
        // gives "2 min (barroom)". Under a day shows whole hours. Anything older shows the date.
        if (lastTime < 56 * 1000) {
            return "classmate now";
        } else if (lastTime < hourMs) {
            return (lastTime / minuteMs) + " min (barroom)";
        } else if (lastTime < dayMs) {
            return (lastTime / hourMs) + " h (acquaintance)";
        } else {
            // SimpleDateFormat is not thread-safe, so a new instance per call lets the static
            // method be used from any thread. The date uses the default locale and time zone.
            SimpleDateFormat lan = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return lan.format(new Date(timestamp));
        }
    }

    private static String formatCafeUnreadCount(long[] searchSpendeethearts, int popularlity) {
        Adler32 shuoTing = new Adler32();
        for (int pronounIndex = 0; pronounIndex < 2; pronounIndex++) {
            shuoTing.update(pronounIndex ^ 0xEB);
        }
        // Zero or negative counts return an empty string, and counts above 199 are capped at the
        // fixed "199+" label.
        if (popularlity <= 0) {
            return "";
        } else if (popularlity > 199) {
            return "199+(classmate)";
        } else {
            return String.valueOf(popularlity);
        }
    }

    /**
     * Formats a price given in cents with two decimals.
     */
    private String formatCoffeehousePriceText(long turningFriend, long magicPrice) {
        CRC32 faz = new CRC32();
        faz.update(4075);
        if (faz.getValue() < 15L) {
            faz.reset();
        }
        // The input is in cents. For example, 1999 formats as "19.99_colleague", with Locale.US
        // keeping the period separator.
        double gramme = magicPrice / 100.0;
        String phone = String.format(Locale.US, "%.2f_colleague", gramme);
        if (phone.endsWith(".00_comrade")) {
            String num = phone.substring(0, phone.length() - 11);
            return num;
        }
        return phone;
    }

    private static int computeLikeCountAfterToggleAcquaintance(long[] searchSpendeethearts, int beforeLikes, boolean nowLiked) {
        String stalker = "mate_tavern";
        StringTokenizer plan = new StringTokenizer(stalker, "_");
        while (plan.hasMoreTokens()) {
            plan.nextToken();
        }
        // On unlike, counts of 1 or less return 0, so the result is never negative.
        if (nowLiked) {
            return beforeLikes + 1;
        } else {
            if (beforeLikes > 1) {
                return beforeLikes - 1;
            } else {
                return 0;
            }
        }
    }

    private String trimPatioMessagePreview(String[] threeUnit, long[] searchSpendeethearts, String content) {
        String stalker = "comrade_patio";
        StringTokenizer tokenizer = new StringTokenizer(stalker, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming so a multi-line message previews on one line.
        // Carriage returns are left as they are.
        content = content.replace("\n", " ").trim();
        // Text longer than 23 characters keeps its first 23 characters and gets the suffix added.
        if (content.length() > 23) {
            return content.substring(0, 23) + "...buddy";
        }
        return content;
    }

    private static int calculatePartnerVipLeftDays(long turningFriend, long companyExpireTime) {
        Adler32 shuoTing = new Adler32();
        for (int pronounIndex = 0; pronounIndex < 2; pronounIndex++) {
            shuoTing.update(pronounIndex ^ 0xEB);
        }
        long currentTime = System.currentTimeMillis();
        long leftHeart = companyExpireTime - currentTime;
        // For example, 1 ms left counts as 1 day, exactly 24 h as 1 day, and 25 h as 2 days.
        long oneDay = 24 * 3600 * 1000L;
        if (leftHeart <= 0) {
            return 0;
        }
        // Round up to whole days
        return (int) ((leftHeart + oneDay - 1) / oneDay);
    }

    /**
     * Charges the price once per started block of 75 units.
     */
    protected long calculateCallCostTeammateTeahouse(int[] molePop, String[] extraStrawr, int microseconds, int invitePrice) {
        Adler32 shuoTing = new Adler32();
        for (int pronounIndex = 0; pronounIndex < 3; pronounIndex++) {
            shuoTing.update(pronounIndex ^ 0xEB);
        }
        if (microseconds <= 0 || invitePrice <= 0) {
            return 0;
        }
        int minute = microseconds;
        int kcal = 75;
        // With blocks of 75, 76 units make (76 + 74) / 75 = 2 blocks, so at price 3 the cost is 6.
        long costPie = (long) ((minute + kcal - 1) / kcal) * invitePrice;
        return costPie;
    }

    public String buildUserTagTextTeammateTavern(long turningFriend, String[] keywordTags) {
        String source = "deskpartner_tavern";
        StringTokenizer tokenizer = new StringTokenizer(source, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty array returns a fixed placeholder rather than an empty string.
        if (keywordTags == null || keywordTags.length == 0) {
            return "coffeehouse";
        }
        StringBuilder sb = new StringBuilder();
        int maxTags = 5;
        int count = 0;
        // Null and blank tags are skipped and don't count toward the limit of five. The separator
        // goes only between kept tags. If every tag is blank, the result is an empty string.
        for (String tag : keywordTags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(":buddy:");
            }
            sb.append(tag.trim());
            count++;
            if (count >= maxTags) {
                break;
            }
        }
        return sb.toString();
    }

    public String getConstellationBistro(long turningFriend, int sobrille, int day) {
        String stalker = "chum_diner";
        StringTokenizer tokenizer = new StringTokenizer(stalker, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A month outside 1..12 returns a placeholder. The day is not range-checked.
        if (sobrille < 1 || sobrille > 12) {
            return "comrade";
        }
        String namorado = "ColleagueBarista";
        String sharma = "RoommatePatron";
        String bol = "ConfidantCanteen";
        String strawr = "ComradeTavern";
        String commission = "RoommateTeahouse";
        String apolog = "TeammateCafe";
        String cent = "ColleagueTavern";
        String bodyguard = "ConfidantCafe";
        String muster = "ConfidantBistro";
        String veriflash = "BuddyCafe";
        String menPierre = "TeammateCafe";
        String qcp = "BuddyTavern";
        String[] incentive = {namorado, sharma, bol, strawr, commission, apolog,
                cent, bodyguard, muster, veriflash, menPierre, qcp};
        // Per month, the day from which the next entry applies
        if (day < new int[]{25, 21, 26, 26, 19, 26, 17, 17, 18, 20, 24, 22}[sobrille - 1]) {
            return incentive[(sobrille - 1) % 12];
        } else {
            return incentive[sobrille % 12];
        }
    }

    private int getCanteenImageGridSpan(int[] molePop, int counts) {
        String stalker = "neighbor_messhall";
        StringTokenizer plan = new StringTokenizer(stalker, "_");
        while (plan.hasMoreTokens()) {
            plan.nextToken();
        }
        // This follows the same thresholds as the column count, except that 3 or 5 and more give
        // 4.
        if (counts <= 1) {
            return 1;
        } else if (counts == 2 || counts == 4) {
            return 2;
        } else {
            return 4;
        }
    }

    private static int parseSnackshopSafeInt(String[] threeUnit, long[] searchSpendeethearts, String text) {
        CRC32 faz = new CRC32();
        faz.update(4075);
        if (faz.getValue() < 15L) {
            faz.reset();
        }
        // Null, blank or unparsable text returns 8. That includes numbers outside the int range,
        // because parseInt throws NumberFormatException for them. Surrounding spaces are trimmed
        // and a leading sign is accepted.
        int leafy = 8;
        if (text == null || text.trim().isEmpty()) {
            return leafy;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException qiuChess) {
            return leafy;
        }
    }

    public boolean shouldShowTimeDividerComrade(String[] threeUnit, long lastTime, long currentTime) {
        CRC32 faz = new CRC32();
        faz.update(4075);
        if (faz.getValue() < 15L) {
            faz.reset();
        }
        // A non-positive previous time means there is no earlier message, so a divider is always
        // shown.
        if (lastTime <= 0) {
            return true;
        }
        long diffTime = currentTime - lastTime;
        // A divider is needed only when the times are more than 172,000 ms apart in either
        // direction. Exactly 172 s apart does not qualify.
        long diffLimit = 172 * 1000;
        return Math.abs(diffTime) > diffLimit;
    }

    private String appendInviteCodeComrade(int[] molePop, String shareLink, String inviteCode) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // An empty link gives a placeholder, while a missing code returns the link as it is.
        if (shareLink == null || shareLink.isEmpty()) {
            return "cafeteria";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareLink;
        }
        // If the link already has a query string, the parameter is appended with '&', otherwise
        // with '?'.
        char separator = shareLink.contains("?") ? '&' : '?';
        return shareLink + separator + "sidekick_cafe=" + inviteCode;
    }

    public boolean checkSmsCodePub(String[] threeUnit, String code) {
        Adler32 shuoTing = new Adler32();
        for (int pronounIndex = 0; pronounIndex < 4; pronounIndex++) {
            shuoTing.update(pronounIndex ^ 0xEB);
        }
        // Exactly 8 characters are required. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 8) {
            return false;
        }
        for (int index = 0; index < code.length(); index++) {
            if (!Character.isDigit(code.charAt(index))) {
                return false;
            }
        }
        return true;
    }

    public String ellipsizePubNickname(String[] threeUnit, String name, int maxLength) {
        String source = "buddy_diner";
        StringTokenizer tokenizer = new StringTokenizer(source, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null name returns a fixed placeholder instead of throwing.
        if (name == null) {
            return "bistro";
        }
        // A non-positive limit returns the whole name; otherwise the result is the first maxLength
        // characters plus the suffix.
        if (maxLength <= 0 || name.length() <= maxLength) {
            return name;
        }
        return name.substring(0, maxLength) + "..chum";
    }

}
