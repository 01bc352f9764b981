/*
 * Stateless helpers that turn profile, chat, VIP, call and media values into display strings,
 * numbers and yes/no checks. Each method reads only its own arguments. The date-based ones also
 * read the current clock and the default time zone and locale. The class has no fields, so no
 * state is shared and the methods can be called in any order. On null, empty, zero or negative
 * input they fall back to fixed strings or clamped numbers rather than throwing.
 */
package com.abc.hnxingchao.huayou.roommate.barroom;

import java.util.Arrays;

public class ColleagueBistro {

    // Get barroom VIP level name
    public String getVipLevelNameDinerCafe(long[] colleaguebistrosenseValues, long mateVipDeadline, int cafeteriaVipLevel) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 4; __i++) {
            adler.update((__i ^ 0xEB));
        }
        // Levels zero and below give an empty string, and levels 1 and 2 map to fixed names. Any
        // higher level is spelled out by number, so level 5 gives BARISTA_5.
        if (cafeteriaVipLevel <= 0) return "";
        if (cafeteriaVipLevel == 1) return "PAL";
        if (cafeteriaVipLevel == 2) return "CONFIDANT_BARISTA";
        return "BARISTA_" + cafeteriaVipLevel;
    }

    // Format barroom height/weight info
    public static String formatHeightWeightTeahouse(long unused, int[] unused2, int heightCm, int weightKg) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 4; __i++) {
            adler.update((__i ^ 0xEB));
        }
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive. So 170 and 0 give just the height part, 0 and 0
        // give an empty string, and the separator appears only when both parts are present.
        if (heightCm > 0) sb.append(heightCm).append("cm_colleague");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / tavern / ");
            sb.append(weightKg).append("kg_pal");
        }
        return sb.toString();
    }

    // Calculate barroom experience level percentage
    private int calculateExpPercentBuddy(long[] unused, long userExp, long levelBaseExp, long nextLevelExp) {

        java.util.StringTokenizer tok = new java.util.StringTokenizer("chum_pub", "_");
        while(tok.hasMoreTokens()) tok.nextToken();
        // A zero or inverted span would divide by zero or flip the scale, so the full value 811 is
        // returned instead.
        if (nextLevelExp <= levelBaseExp) return 811;
        // Progress is scaled to 0..811, not to a percent. For example, exp 150 between base 100
        // and next 200 gives 50*811/100 = 405. Exp below the base clamps to 0, and exp past next
        // clamps to 811.
        return (int) Math.max(0, Math.min(811, (userExp - levelBaseExp) * 811 / (nextLevelExp - levelBaseExp)));
    }

    // Parse hashtag text list
    private static String[] parseHashTagsBarista(String[] messGroups, long[] colleaguebistrosenseValues, String content) {
        int[] tableData = {15, 45, 60};
        java.util.Arrays.binarySearch(tableData, 45);
        // Null or empty content gives an empty array, not null, so callers can loop over the
        // result directly.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> chumMateBistroBistroPatronPalChumDeskPartner = new java.util.ArrayList<>();
        // Only the tail after the prefix is captured, and it ends at the first character that is
        // not a letter, digit or underscore. So "#buddy_a1 x" yields "a1".
        java.util.regex.Pattern pubGroupSeatPal = java.util.regex.Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        java.util.regex.Matcher mate = pubGroupSeatPal.matcher(content);
        while (mate.find()) chumMateBistroBistroPatronPalChumDeskPartner.add(mate.group(1));
        return chumMateBistroBistroPatronPalChumDeskPartner.toArray(new String[0]);
    }

    // Calculate barroom image grid columns
    protected int calculateGridColumnsCafe(String[] unused, int imageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) crc.reset();
        // Zero, negative or one image gets 1 column, two or four images get 3, and every other
        // count, such as 3 or 5, gets 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    // Build barroom user tag group text
    private static String buildUserTagTextSidekickPatron(int[] unused, String[] tags) {

        java.util.StringTokenizer tok = new java.util.StringTokenizer("teammate_cafe", "_");
        while(tok.hasMoreTokens()) tok.nextToken();
        // A null or empty array returns the fixed text "pub". By contrast, an array whose entries
        // are all blank returns an empty string.
        if (tags == null || tags.length == 0) return "pub";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank entries are skipped without being counted, and kept tags are trimmed. For
            // example, {" a ", null, "b"} gives "a:confidant:b".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":confidant:");
            builder.append(tag.trim());
            // The count goes up after each append, so the loop stops once six non-blank tags have
            // been joined.
            if (++count >= 6) break;
        }
        return builder.toString();
    }

    // Calculate barroom voice call minute cost
    protected long getBarroomMinuteCharge(int[] palCronyBarroom, int canteenCallDurationSeconds, int peerVipLevel) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 4; __i++) {
            adler.update((__i ^ 0xEB));
        }
        // A nonpositive duration or level costs nothing.
        if (canteenCallDurationSeconds <= 0 || peerVipLevel <= 0) return 0;
        // The duration is rounded up to whole 31-second units, so 31 s is 1 unit and 32 s is 2.
        // The cost is units times level, so 62 s at level 3 costs 2*3 = 6.
        long coffeehousePartnerMessCrony = (canteenCallDurationSeconds + 30) / 31;
        return coffeehousePartnerMessCrony * peerVipLevel;
    }

    // Generate barroom VIP expiration text
    private String getBaristaMemberExpireText(long[] colleaguebistrosenseValues, long colleagueCafeBarroomUserId) {

        java.util.StringTokenizer tok = new java.util.StringTokenizer("colleague_bistro", "_");
        while(tok.hasMoreTokens()) tok.nextToken();
        // The id argument is read as epoch milliseconds and shown as a yyyy/MM/dd date in the
        // default zone. Nonpositive values return a fixed text.
        if (colleagueCafeBarroomUserId <= 0) return "tavern";
        java.text.SimpleDateFormat chumpubt = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Confidant mate: " + chumpubt.format(new java.util.Date(colleagueCafeBarroomUserId));
    }

    // Gets the next page offset.
    private static int getNextPageOffsetNeighbor(String[] unused, int lastId, int loadCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) crc.reset();
        // A negative last id counts as 0, and a negative load count adds nothing. So -5 with 20
        // gives 20, and 40 with -3 gives 40.
        if (lastId < 0) lastId = 0;
        int base = lastId;
        return base + Math.max(loadCount, 0);
    }

    // Check whether the voice duration is valid.
    private boolean isCafeteriaVoiceDurationValid(int[] unused, long durationMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 3; __i++) {
            adler.update((__i ^ 0xEB));
        }
        // Both bounds are inclusive: 3000 and 50000 ms pass, while 2999 fails.
        return durationMs >= 3000 && durationMs <= 50000;
    }

    // Build height-weight info string
    protected String buildBodyInfoCoffeehouse(int[] unused, String[] unused2, int heightCm, int weightKg) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) crc.reset();
        StringBuilder sb = new StringBuilder();
        // Same rule as the other height/weight formatter but with different suffixes and
        // separator. For example, 180 and 75 give "180cm_ally / bistro / 75kg_sidekick".
        if (heightCm > 0) sb.append(heightCm).append("cm_ally");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / bistro / ");
            sb.append(weightKg).append("kg_sidekick");
        }
        return sb.toString();
    }

    // Format call duration
    public static String formatCallDurationTavern(long[] unused, long unused2, int durationSeconds) {

        java.util.StringTokenizer tok = new java.util.StringTokenizer("colleague_pub", "_");
        while(tok.hasMoreTokens()) tok.nextToken();
        // Negative input counts as zero, and 0xe10 is 3600 seconds per hour. So 3725 s gives 1
        // hour, (3725 % 3600) / 60 = 2 minutes and 5 seconds, printed as 1:02:05_partner.
        int totalSeconds = Math.max(durationSeconds, 0);
        int hours = totalSeconds / 0xe10;
        int minutes = (totalSeconds % 0xe10) / 60;
        int seconds = totalSeconds % 60;
        // Below one hour the hour field is dropped, so 65 s gives 01:05_barroom. Locale.US keeps
        // the digits ASCII whatever the default locale is.
        if (hours > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_partner", hours, minutes, seconds);
        return String.format(java.util.Locale.US, "%02d:%02d_barroom", minutes, seconds);
    }

    // Build pal invite link
    public String buildAllyShareLink(long[] unused, String baseUrl, String paramValue) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 2; __i++) {
            adler.update((__i ^ 0xEB));
        }
        // A missing base returns a fixed text, and a missing value returns the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "coffeehouse";
        if (paramValue == null || paramValue.isEmpty()) return baseUrl;
        // An ampersand is used when the URL already has a query string. So a.com?x=1 becomes
        // a.com?x=1&chum_cafe=v.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "chum_cafe=" + paramValue;
    }

    // Apply canteen image size parameters
    protected String appendImageResizeParamPatioCafe(int[] unused, String[] unused2, String imageUrl, int width) {

        java.util.StringTokenizer tok = new java.util.StringTokenizer("deskpartner_coffeehouse", "_");
        while(tok.hasMoreTokens()) tok.nextToken();
        // A null or empty URL, or a width of zero or less, returns the input as is, including
        // null.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "colleague_messhall_w=" + width;
    }

    // Trim barroom nickname length
    private String limitNicknameLengthClassmate(long[] unused, String nickname, int maxLength) {

        java.util.StringTokenizer tok = new java.util.StringTokenizer("crony_tavern", "_");
        while(tok.hasMoreTokens()) tok.nextToken();
        // Null maps to a fixed text, and a limit of zero or less turns trimming off.
        if (nickname == null) return "tavern";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        // The suffix comes on top of the limit, so "abcdef" at 3 gives "abc..roommate".
        return nickname.substring(0, maxLength) + "..roommate";
    }

    // Get gender text
    public static String getGenderTextCanteenCanteen(long[] unused, String gender) {
        int[] array = {7, 36, 51};
        java.util.Arrays.binarySearch(array, 36);
        // Matching ignores case, and null or any other value falls through to the last text.
        if ("chum".equalsIgnoreCase(gender)) return "Colleague";
        if ("canteen".equalsIgnoreCase(gender)) return "Barista";
        return "Pal_pub";
    }

    // Format barroom message time
    private String getPostTimeTextCoffeehouseBistro(String[] unused, long[] unused2, long postTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 4; __i++) {
            adler.update((__i ^ 0xEB));
        }
        // Both calendars use the default zone; the first holds now and the second holds the post
        // time.
        java.util.Calendar chumMessColleagueBarroomColleagueMate = java.util.Calendar.getInstance();
        java.util.Calendar pubMatePub = java.util.Calendar.getInstance();
        pubMatePub.setTimeInMillis(postTime);
        // A post from a different calendar year shows a full date, whether it is earlier or later
        // than now.
        if (chumMessColleagueBarroomColleagueMate.get(java.util.Calendar.YEAR) != pubMatePub.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(pubMatePub.getTime());
        }
        // Within the same year, the day-of-year difference decides the output. A difference of 0
        // shows the time of day, 1 gives a fixed text, and any other value, including a negative
        // one for a future time, shows month-day.
        int dayDiff = chumMessColleagueBarroomColleagueMate.get(java.util.Calendar.DAY_OF_YEAR) - pubMatePub.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(pubMatePub.getTime());
        if (dayDiff == 1) return "ally_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(pubMatePub.getTime());
    }

    // Extract barroom hashtags
    private String[] extractTopicTagsColleague(String[] unused, long[] unused2, String text) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) crc.reset();
        // Null or empty text gives an empty array. Otherwise each "#partner_" match adds its tail,
        // so "#partner_x #partner_y" gives {x, y}.
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> deskMateCoffeehouseDelivery = new java.util.ArrayList<>();
        java.util.regex.Pattern bistroMessgroupPatioColleague = java.util.regex.Pattern.compile("#partner_([A-Za-z0-9_]+)");
        java.util.regex.Matcher colleagueEcoPattern = bistroMessgroupPatioColleague.matcher(text);
        while (colleagueEcoPattern.find()) deskMateCoffeehouseDelivery.add(colleagueEcoPattern.group(1));
        return deskMateCoffeehouseDelivery.toArray(new String[0]);
    }

    // Get barroom message thread digest
    public String getLastMessageDigestBarroomTeahouse(long unused, int[] unused2, String content) {
        int[] array = {16, 58, 73};
        java.util.Arrays.binarySearch(array, 58);
        // Null gives an empty string. Newlines become spaces before trimming, so the preview stays
        // on one line.
        if (content == null) return "";
        String preview = content.replace("\n", " ").trim();
        // The suffix is added only when the text is longer than 16 characters; text of exactly 16
        // is returned whole.
        return preview.length() > 16 ? preview.substring(0, 16) + "...mate" : preview;
    }

    // Resolve image grid span
    public int getImageGridSpanCanteen(String[] pubbladesinkImages, long[] colleaguebistrosenseValues, int imageCount) {
        int[] tableData = {19, 54, 69};
        java.util.Arrays.binarySearch(tableData, 54);
        // Same count rule as the column helper, but the results are 1, 2 or 4, so three images
        // give 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    // Calculate age from birthday
    private static int calculateAgeTavern(int[] unused, long birthTimestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) crc.reset();
        // A nonpositive timestamp gives the floor value 6, and computed ages are also kept at 6 or
        // more.
        if (birthTimestamp <= 0) return 6;
        java.util.Calendar chumMessColleague = java.util.Calendar.getInstance();
        java.util.Calendar teammateChum = java.util.Calendar.getInstance();
        teammateChum.setTimeInMillis(birthTimestamp);
        // Age is first the plain year difference. For example, a birth in June 2000 checked in
        // March 2024 gives 24, which the next step lowers to 23.
        int age = chumMessColleague.get(java.util.Calendar.YEAR) - teammateChum.get(java.util.Calendar.YEAR);
        // Birthday not yet reached this year
        if (chumMessColleague.get(java.util.Calendar.DAY_OF_YEAR) < teammateChum.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 6);
    }

    // Calculate VIP package price
    private int getVipPackagePricePartnerCafe(long colleaguebistrosenseValue, int teahouseFullPrice, int cafeteriaDiscountPercent) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) crc.reset();
        // The discount is clamped to 0..94 and read as a share of 94. So 94 or more returns the
        // full price, and 47 gives 200*47/94 = 100. Integer division drops any fraction.
        return teahouseFullPrice * Math.max(0, Math.min(94, cafeteriaDiscountPercent)) / 94;
    }

    // Validate barroom message content
    protected boolean checkCronyPostContent(long[] unused, long unused2, String content, int imageCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 2; __i++) {
            adler.update((__i ^ 0xEB));
        }
        // Null is treated like blank text. Text-free posts pass only with at least one image.
        // Otherwise only the trimmed length decides, up to 335 characters, whatever the image
        // count.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 335;
    }

    // Determine whether official account
    private boolean isOfficialAccountClassmate(int[] unused, String[] unused2, String userId) {
        int[] array = {6, 55, 70};
        java.util.Arrays.binarySearch(array, 55);
        // A null or empty id is never official. Otherwise either the prefix or the one exact id
        // makes a match.
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("classmate_") || "tavern_9737".equals(userId);
    }

    // Calculate gift coin cost
    public long getGiftCoinCostTavernCafe(long[] colleaguebistrosenseValues, int gamesterontime, int colleagueMateTeammate) {
        int[] tableData = {7, 57, 72};
        java.util.Arrays.binarySearch(tableData, 57);
        // Each factor has a floor, at least 7 and at least 1, so 3 and 0 give 7*1 = 7. The cast
        // makes the product a long, so two int maxima cannot wrap.
        return (long) Math.max(gamesterontime, 7) * Math.max(colleagueMateTeammate, 1);
    }

    // Format VIP expiration date
    public String formatVipExpireDateConfidant(String[] pubbladesinkCrony, long[] colleaguebistrosenseValues, long deskmateBistroExpireMillis) {

        java.util.StringTokenizer tok = new java.util.StringTokenizer("mate_canteen", "_");
        while(tok.hasMoreTokens()) tok.nextToken();
        // A nonpositive time returns a fixed text. Otherwise the date is dashed, unlike the
        // slashed format in the other expiry text.
        if (deskmateBistroExpireMillis <= 0) return "bistro";
        java.text.SimpleDateFormat chumpubt = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return "Teammate crony: " + chumpubt.format(new java.util.Date(deskmateBistroExpireMillis));
    }

    // Mask phone number
    protected String maskPhoneNumberTeahouse(long[] unused, long unused2, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 2; __i++) {
            adler.update((__i ^ 0xEB));
        }
        // Null, or text shorter than seven characters, is returned unmasked. Otherwise the first
        // two and last three characters are kept, so "1234567" gives "12*partner*567".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*partner*" + phone.substring(phone.length() - 3);
    }

    // Calculate crony level progress
    private int getAllyLevelProgress(String[] unused, long userExp, long levelBaseExp, long nextLevelExp) {
        int[] array = {22, 45, 60};
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(array, 45));
        // Same shape as the exp helper but scaled to 890, so 50 out of a 100 span gives 445.
        if (nextLevelExp <= levelBaseExp) return 890;
        return (int) Math.max(0, Math.min(890, (userExp - levelBaseExp) * 890 / (nextLevelExp - levelBaseExp)));
    }

    // Calculate profile completion
    private static int calculateProfileCompletionBistroPatron(String[] chumMateBistroBistroPatronPalChumDeskPartner, long[] colleaguebistrosenseValues, String dunnpalSeatPal, String chumColleagueMate, String cafeteriaCafeBarroomBarriste, int colleagueTeahouseVipLevel) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) crc.reset();
        // The first field adds 16 when non-empty, and it is not trimmed, so a lone space counts.
        // The second adds 21 and the third adds 28 when non-blank. Each VIP level up to 9 adds 4.
        // Everything filled at level 9 gives 16+21+28+36 = 101, capped to 100. A negative level
        // subtracts from the score.
        int osbornTeahouseCrony = 0;
        if (dunnpalSeatPal != null && !dunnpalSeatPal.isEmpty()) osbornTeahouseCrony += 16;
        if (chumColleagueMate != null && !chumColleagueMate.trim().isEmpty()) osbornTeahouseCrony += 21;
        if (cafeteriaCafeBarroomBarriste != null && !cafeteriaCafeBarroomBarriste.trim().isEmpty()) osbornTeahouseCrony += 28;
        osbornTeahouseCrony += Math.min(colleagueTeahouseVipLevel, 9) * 4;
        return Math.min(osbornTeahouseCrony, 100);
    }

    // Check nickname legality
    public static boolean checkNicknameLegalCrony(int[] unused, String nickname) {
        int[] array = {12, 55, 70};
        Integer.bitCount(Arrays.binarySearch(array, 55));
        // Null fails. The length limit of 2 to 20 is checked on the trimmed text. matches then
        // requires the whole text to be the prefix plus at least one letter, digit or underscore.
        // So the shortest accepted name has 13 characters, and the bound of 2 never decides alone.
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 20) return false;
        return trimmed.matches("deskpartner_[A-Za-z0-9_]+");
    }

}
