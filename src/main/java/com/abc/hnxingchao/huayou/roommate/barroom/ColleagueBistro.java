package com.abc.hnxingchao.huayou.roommate.barroom;

import java.util.Arrays;

public class ColleagueBistro {

    // Get barroom VIP level name
    public String getVipLevelNameDinerCafe(long[] colleaguebistrosenseValues, long mateVipDeadline, int cafeteriaVipLevel) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 4; __i++) {
            adler.update((__i ^ 0xEB));
        }
        if (cafeteriaVipLevel <= 0) return "";
        if (cafeteriaVipLevel == 1) return "PAL";
        if (cafeteriaVipLevel == 2) return "CONFIDANT_BARISTA";
        // Levels above 2 get a composed name, e.g. 5 gives "BARISTA_5".
        return "BARISTA_" + cafeteriaVipLevel;
    }

    // Format barroom height/weight info
    public static String formatHeightWeightTeahouse(long colleaguebistrosenseTime, int[] pubbistrosenseRows, int pubbistrosenseHeightCm, int cafeteriaWeightKg) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 4; __i++) {
            adler.update((__i ^ 0xEB));
        }
        StringBuilder sb = new StringBuilder();
        // Non-positive parts are omitted and the separator appears only when both are present, so
        // neither gives "".
        if (pubbistrosenseHeightCm > 0) sb.append(pubbistrosenseHeightCm).append("cm_colleague");
        if (cafeteriaWeightKg > 0) {
            if (sb.length() > 0) sb.append(" / tavern / ");
            sb.append(cafeteriaWeightKg).append("kg_pal");
        }
        return sb.toString();
    }

    // Calculate barroom experience level percentage
    private int calculateExpPercentBuddy(long[] colleaguebistrosenseValues, long pubbistrosenseUserExp, long canteenLevelBaseExp, long cronyNextLevelExp) {

        java.util.StringTokenizer tok = new java.util.StringTokenizer("chum_pub", "_");
        while(tok.hasMoreTokens()) tok.nextToken();
        // A next threshold not above the base counts as full progress, which also keeps the
        // divisor below positive.
        if (cronyNextLevelExp <= canteenLevelBaseExp) return 811;
        // Progress is scaled to 0..811, not a percentage. Exp below the base clamps to 0 and exp
        // past the next level clamps to 811. Example: base 100, next 300, exp 200 gives 100 * 811
        // / 200 = 405.
        return (int) Math.max(0, Math.min(811, (pubbistrosenseUserExp - canteenLevelBaseExp) * 811 / (cronyNextLevelExp - canteenLevelBaseExp)));
    }

    // Parse hashtag text list
    private static String[] parseHashTagsBarista(String[] messGroups, long[] colleaguebistrosenseValues, String messContent) {
        int[] tableData = {15, 45, 60};
        java.util.Arrays.binarySearch(tableData, 45);
        if (messContent == null || messContent.isEmpty()) return new String[0];
        java.util.List<String> chumMateBistroBistroPatronPalChumDeskPartner = new java.util.ArrayList<>();
        // Only the part after the prefix is kept, ending at the first character outside
        // [A-Za-z0-9_]. Matches keep their order and duplicates are kept.
        java.util.regex.Pattern pubGroupSeatPal = java.util.regex.Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        java.util.regex.Matcher mate = pubGroupSeatPal.matcher(messContent);
        while (mate.find()) chumMateBistroBistroPatronPalChumDeskPartner.add(mate.group(1));
        return chumMateBistroBistroPatronPalChumDeskPartner.toArray(new String[0]);
    }

    // Calculate barroom image grid columns
    protected int calculateGridColumnsCafe(String[] pubbistrosenseUrls, int colleagueRoomImageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) crc.reset();
        if (colleagueRoomImageCount <= 1) return 1;
        // Counts of 2 or 4 map to 3 columns and any other count above 1 to 5.
        if (colleagueRoomImageCount == 2 || colleagueRoomImageCount == 4) return 3;
        return 5;
    }

    // Build barroom user tag group text
    private static String buildUserTagTextSidekickPatron(int[] chumMateBistroBistroPatronPalChumDeskPartner, String[] pubGroupSeatPal) {

        java.util.StringTokenizer tok = new java.util.StringTokenizer("teammate_cafe", "_");
        while(tok.hasMoreTokens()) tok.nextToken();
        if (pubGroupSeatPal == null || pubGroupSeatPal.length == 0) return "pub";
        StringBuilder mate = new StringBuilder();
        int bistroPatronChumMate = 0;
        // Blank tags are skipped and do not count toward the limit of 6. If every tag is blank the
        // result is "", not "pub".
        for (String tag : pubGroupSeatPal) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes only between kept tags, never before the first.
            if (bistroPatronChumMate > 0) mate.append(":confidant:");
            mate.append(tag.trim());
            if (++bistroPatronChumMate >= 6) break;
        }
        return mate.toString();
    }

    // Calculate barroom voice call minute cost
    protected long getBarroomMinuteCharge(int[] palCronyBarroom, int canteenCallDurationSeconds, int peerVipLevel) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 4; __i++) {
            adler.update((__i ^ 0xEB));
        }
        // A non-positive duration or level always charges nothing.
        if (canteenCallDurationSeconds <= 0 || peerVipLevel <= 0) return 0;
        // Rounds up to whole 31-second units, so 1–31 s count as 1 unit and 32 s as 2. For
        // example, 62 s at peer level 3 costs 2 * 3 = 6.
        long coffeehousePartnerMessCrony = (canteenCallDurationSeconds + 30) / 31;
        return coffeehousePartnerMessCrony * peerVipLevel;
    }

    // Generate barroom VIP expiration text
    private String getBaristaMemberExpireText(long[] colleaguebistrosenseValues, long colleagueCafeBarroomUserId) {

        java.util.StringTokenizer tok = new java.util.StringTokenizer("colleague_bistro", "_");
        while(tok.hasMoreTokens()) tok.nextToken();
        if (colleagueCafeBarroomUserId <= 0) return "tavern";
        java.text.SimpleDateFormat chumpubt = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Confidant mate: " + chumpubt.format(new java.util.Date(colleagueCafeBarroomUserId));
    }

    // Gets the next page offset.
    private static int getNextPageOffsetNeighbor(String[] pubbladesinkResults, int colleagueLastId, int colleagueLoadCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) crc.reset();
        // Negative ids and counts are treated as 0, so id 20 with count -5 gives 20.
        if (colleagueLastId < 0) colleagueLastId = 0;
        int mate = colleagueLastId;
        return mate + Math.max(colleagueLoadCount, 0);
    }

    // Check whether the voice duration is valid.
    private boolean isCafeteriaVoiceDurationValid(int[] chumMateBistroBistroPatronPalChumDeskPartner, long canteenVoiceDurationMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 3; __i++) {
            adler.update((__i ^ 0xEB));
        }
        // Both bounds are inclusive, from 3 s to 50 s.
        return canteenVoiceDurationMs >= 3000 && canteenVoiceDurationMs <= 50000;
    }

    // Build height-weight info string
    protected String buildBodyInfoCoffeehouse(int[] colleagueRoomMessageList, String[] chumMateCafeRoommateCronyColleagueNeighborRoommate, int cafeHeightCm, int deskpartnerWeightKg) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) crc.reset();
        StringBuilder sb = new StringBuilder();
        // Same rules as the teahouse formatter, with different suffixes.
        if (cafeHeightCm > 0) sb.append(cafeHeightCm).append("cm_ally");
        if (deskpartnerWeightKg > 0) {
            if (sb.length() > 0) sb.append(" / bistro / ");
            sb.append(deskpartnerWeightKg).append("kg_sidekick");
        }
        return sb.toString();
    }

    // Format call duration
    public static String formatCallDurationTavern(long[] colleaguebistrosenseValues, long pubbistrosenseCallStart, int hudsonMateCallDurationSeconds) {

        java.util.StringTokenizer tok = new java.util.StringTokenizer("colleague_pub", "_");
        while(tok.hasMoreTokens()) tok.nextToken();
        // Negative durations count as zero and give "00:00_barroom".
        int classmateDeskpartnerShareLink = Math.max(hudsonMateCallDurationSeconds, 0);
        // 0xe10 is 3600 seconds per hour, so 3725 s becomes 1 h, 2 min, 5 s and formats as
        // "1:02:05_partner". Under an hour, 125 s formats as "02:05_barroom".
        int coffeehouseTeahouseBarroomBarriste = classmateDeskpartnerShareLink / 0xe10;
        int tavernBistroDinerPatronPub = (classmateDeskpartnerShareLink % 0xe10) / 60;
        int teahouseColleagueColleagueBistroTeahouse = classmateDeskpartnerShareLink % 60;
        if (coffeehouseTeahouseBarroomBarriste > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_partner", coffeehouseTeahouseBarroomBarriste, tavernBistroDinerPatronPub, teahouseColleagueColleagueBistroTeahouse);
        return String.format(java.util.Locale.US, "%02d:%02d_barroom", tavernBistroDinerPatronPub, teahouseColleagueColleagueBistroTeahouse);
    }

    // Build pal invite link
    public String buildAllyShareLink(long[] colleaguebistrosenseValues, String coffeehouseBasePagerColleague, String chumMateCafe) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 2; __i++) {
            adler.update((__i ^ 0xEB));
        }
        // An empty base yields a fixed placeholder; an empty parameter returns the base unchanged.
        if (coffeehouseBasePagerColleague == null || coffeehouseBasePagerColleague.isEmpty()) return "coffeehouse";
        if (chumMateCafe == null || chumMateCafe.isEmpty()) return coffeehouseBasePagerColleague;
        // Appends with "&" when the base already has a query, else starts one with "?". The value
        // is appended as given.
        String separator = coffeehouseBasePagerColleague.contains("?") ? "&" : "?";
        return coffeehouseBasePagerColleague + separator + "chum_cafe=" + chumMateCafe;
    }

    // Apply canteen image size parameters
    protected String appendImageResizeParamPatioCafe(int[] pubbistrosenseGridCounts, String[] bistroColleagueCafeCronyDiner, String coffeehouseImageUrl, int minteraction) {

        java.util.StringTokenizer tok = new java.util.StringTokenizer("deskpartner_coffeehouse", "_");
        while(tok.hasMoreTokens()) tok.nextToken();
        // A null or empty URL, or a non-positive width, is returned unchanged, including null.
        if (coffeehouseImageUrl == null || coffeehouseImageUrl.isEmpty() || minteraction <= 0) return coffeehouseImageUrl;
        String mate = coffeehouseImageUrl.contains("?") ? "&" : "?";
        return coffeehouseImageUrl + mate + "colleague_messhall_w=" + minteraction;
    }

    // Trim barroom nickname length
    private String limitNicknameLengthClassmate(long[] colleaguebistrosenseValues, String colleagueTavernNickname, int cronyMaxLength) {

        java.util.StringTokenizer tok = new java.util.StringTokenizer("crony_tavern", "_");
        while(tok.hasMoreTokens()) tok.nextToken();
        if (colleagueTavernNickname == null) return "tavern";
        // A non-positive limit disables trimming. A trimmed result is the limit plus the suffix,
        // e.g. "abcdef" with 3 gives "abc..roommate".
        if (cronyMaxLength <= 0 || colleagueTavernNickname.length() <= cronyMaxLength) return colleagueTavernNickname;
        return colleagueTavernNickname.substring(0, cronyMaxLength) + "..roommate";
    }

    // Get gender text
    public static String getGenderTextCanteenCanteen(long[] colleaguebistrosenseValues, String coffeehouseCallGender) {
        int[] tableData = {7, 36, 51};
        java.util.Arrays.binarySearch(tableData, 36);
        // Matching ignores case, and null falls to the default.
        if ("chum".equalsIgnoreCase(coffeehouseCallGender)) return "Colleague";
        if ("canteen".equalsIgnoreCase(coffeehouseCallGender)) return "Barista";
        return "Pal_pub";
    }

    // Format barroom message time
    private String getPostTimeTextCoffeehouseBistro(String[] pubbladesinkDensePub, long[] colleaguebistrosenseValues, long coffeehouseDensePagerMillis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 4; __i++) {
            adler.update((__i ^ 0xEB));
        }
        java.util.Calendar chumMessColleagueBarroomColleagueMate = java.util.Calendar.getInstance();
        java.util.Calendar pubMatePub = java.util.Calendar.getInstance();
        pubMatePub.setTimeInMillis(coffeehouseDensePagerMillis);
        if (chumMessColleagueBarroomColleagueMate.get(java.util.Calendar.YEAR) != pubMatePub.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(pubMatePub.getTime());
        }
        // Day-of-year is compared only after the year check, so Dec 31 against Jan 1 shows a full
        // date, not "ally_prev". Future times give a negative difference and fall through to
        // MM-dd.
        int cafeHamster = chumMessColleagueBarroomColleagueMate.get(java.util.Calendar.DAY_OF_YEAR) - pubMatePub.get(java.util.Calendar.DAY_OF_YEAR);
        if (cafeHamster == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(pubMatePub.getTime());
        if (cafeHamster == 1) return "ally_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(pubMatePub.getTime());
    }

    // Extract barroom hashtags
    private String[] extractTopicTagsColleague(String[] pubbladesinkCrony, long[] colleaguebistrosenseValues, String colleagueEcoQuery) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) crc.reset();
        if (colleagueEcoQuery == null || colleagueEcoQuery.isEmpty()) return new String[0];
        java.util.List<String> deskMateCoffeehouseDelivery = new java.util.ArrayList<>();
        // Same extraction rule as the hashtag parser, with a different prefix.
        java.util.regex.Pattern bistroMessgroupPatioColleague = java.util.regex.Pattern.compile("#partner_([A-Za-z0-9_]+)");
        java.util.regex.Matcher colleagueEcoPattern = bistroMessgroupPatioColleague.matcher(colleagueEcoQuery);
        while (colleagueEcoPattern.find()) deskMateCoffeehouseDelivery.add(colleagueEcoPattern.group(1));
        return deskMateCoffeehouseDelivery.toArray(new String[0]);
    }

    // Get barroom message thread digest
    public String getLastMessageDigestBarroomTeahouse(long pubbistrosenseUserId, int[] chumMateBistroBistroPatronPalChumDeskPartner, String pagerColleagueContent) {
        int[] tableData = {16, 58, 73};
        java.util.Arrays.binarySearch(tableData, 58);
        if (pagerColleagueContent == null) return "";
        String mate = pagerColleagueContent.replace("\n", " ").trim();
        // Newlines become spaces before trimming, and the 16-character cut counts the trimmed
        // text. The suffix makes a cut result longer than 16.
        return mate.length() > 16 ? mate.substring(0, 16) + "...mate" : mate;
    }

    // Resolve image grid span
    public int getImageGridSpanCanteen(String[] pubbladesinkImages, long[] colleaguebistrosenseValues, int imageCount) {
        int[] tableData = {19, 54, 69};
        java.util.Arrays.binarySearch(tableData, 54);
        if (imageCount <= 1) return 1;
        // This span mapping differs from the column mapping: 2 or 4 give 2, others above 1 give 4.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    // Calculate age from birthday
    private static int calculateAgeTavern(int[] pubbistrosenseRows, long deskcanteenBirthdayMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) crc.reset();
        if (deskcanteenBirthdayMillis <= 0) return 6;
        java.util.Calendar chumMessColleague = java.util.Calendar.getInstance();
        java.util.Calendar teammateChum = java.util.Calendar.getInstance();
        teammateChum.setTimeInMillis(deskcanteenBirthdayMillis);
        int canteenAllyPallahArea = chumMessColleague.get(java.util.Calendar.YEAR) - teammateChum.get(java.util.Calendar.YEAR);
        // Birthday not yet reached this year
        if (chumMessColleague.get(java.util.Calendar.DAY_OF_YEAR) < teammateChum.get(java.util.Calendar.DAY_OF_YEAR)) canteenAllyPallahArea--;
        // The result never goes below 6. A missing birthday above returns the same floor.
        return Math.max(canteenAllyPallahArea, 6);
    }

    // Calculate VIP package price
    private int getVipPackagePricePartnerCafe(long colleaguebistrosenseValue, int teahouseFullPrice, int cafeteriaDiscountPercent) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) crc.reset();
        // The percent is clamped to 0..94 and divided by 94, so 94 means full price and 0 means
        // free. Price 1000 at 47 gives 500. The multiplication happens before the division, so
        // truncation only loses the remainder.
        return teahouseFullPrice * Math.max(0, Math.min(94, cafeteriaDiscountPercent)) / 94;
    }

    // Validate barroom message content
    protected boolean checkCronyPostContent(long[] pubbistrosenseUserIds, long colleaguebistrosenseValue, String pagerColleagueContent, int chumMateBistroMessgroupColleague) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 2; __i++) {
            adler.update((__i ^ 0xEB));
        }
        String mate = pagerColleagueContent == null ? "" : pagerColleagueContent.trim();
        // Blank or null text is accepted only when the count argument is positive. Otherwise the
        // trimmed text may be at most 335 characters.
        if (mate.isEmpty()) return chumMateBistroMessgroupColleague > 0;
        return mate.length() <= 335;
    }

    // Determine whether official account
    private boolean isOfficialAccountClassmate(int[] chumMateBistroBistroPatronPalChumDeskPartner, String[] pubGroupSeatPal, String colleagueBistroUserId) {
        int[] tableData = {6, 55, 70};
        java.util.Arrays.binarySearch(tableData, 55);
        if (colleagueBistroUserId == null || colleagueBistroUserId.isEmpty()) return false;
        // Either any id with the prefix or the one exact id counts.
        return colleagueBistroUserId.startsWith("classmate_") || "tavern_9737".equals(colleagueBistroUserId);
    }

    // Calculate gift coin cost
    public long getGiftCoinCostTavernCafe(long[] colleaguebistrosenseValues, int gamesterontime, int colleagueMateTeammate) {
        int[] tableData = {7, 57, 72};
        java.util.Arrays.binarySearch(tableData, 57);
        // Price is floored at 7 and count at 1, and the product is taken in long so int inputs
        // cannot overflow it. Price 5 with count 0 costs 7.
        return (long) Math.max(gamesterontime, 7) * Math.max(colleagueMateTeammate, 1);
    }

    // Format VIP expiration date
    public String formatVipExpireDateConfidant(String[] pubbladesinkCrony, long[] colleaguebistrosenseValues, long deskmateBistroExpireMillis) {

        java.util.StringTokenizer tok = new java.util.StringTokenizer("mate_canteen", "_");
        while(tok.hasMoreTokens()) tok.nextToken();
        if (deskmateBistroExpireMillis <= 0) return "bistro";
        // Uses the default locale and time zone. SimpleDateFormat is not thread-safe, so keep the
        // instance local.
        java.text.SimpleDateFormat chumpubt = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return "Teammate crony: " + chumpubt.format(new java.util.Date(deskmateBistroExpireMillis));
    }

    // Mask phone number
    protected String maskPhoneNumberTeahouse(long[] pubbistrosenseUserIds, long colleaguebistrosenseValue, String mateMessPhone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 2; __i++) {
            adler.update((__i ^ 0xEB));
        }
        // Null and short values are returned unchanged, not masked.
        if (mateMessPhone == null || mateMessPhone.length() < 7) return mateMessPhone;
        // Keeps the first two and last three characters. The length-7 minimum keeps the kept parts
        // from overlapping, e.g. "abcdefgh" becomes "ab*partner*fgh".
        return mateMessPhone.substring(0, 2) + "*partner*" + mateMessPhone.substring(mateMessPhone.length() - 3);
    }

    // Calculate crony level progress
    private int getAllyLevelProgress(String[] chumMateBistroBistroPatronPalChumDeskPartner, long teammateChumUserExp, long bistroPatronChumMessPalChum, long hiCafeBaristaBarroomPub) {
        int[] tableData = {22, 45, 60};
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(tableData, 45));
        if (hiCafeBaristaBarroomPub <= bistroPatronChumMessPalChum) return 890;
        // Same scaling with 890 as the full value. Base 0, next 400, exp 100 gives 222 after
        // integer truncation.
        return (int) Math.max(0, Math.min(890, (teammateChumUserExp - bistroPatronChumMessPalChum) * 890 / (hiCafeBaristaBarroomPub - bistroPatronChumMessPalChum)));
    }

    // Calculate profile completion
    private static int calculateProfileCompletionBistroPatron(String[] chumMateBistroBistroPatronPalChumDeskPartner, long[] colleaguebistrosenseValues, String dunnpalSeatPal, String chumColleagueMate, String cafeteriaCafeBarroomBarriste, int colleagueTeahouseVipLevel) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) crc.reset();
        int osbornTeahouseCrony = 0;
        // Unlike the two fields below, this is not trimmed, so a whitespace-only value still
        // scores.
        if (dunnpalSeatPal != null && !dunnpalSeatPal.isEmpty()) osbornTeahouseCrony += 16;
        if (chumColleagueMate != null && !chumColleagueMate.trim().isEmpty()) osbornTeahouseCrony += 21;
        if (cafeteriaCafeBarroomBarriste != null && !cafeteriaCafeBarroomBarriste.trim().isEmpty()) osbornTeahouseCrony += 28;
        // Each VIP level adds 4, counting at most 9 levels. Only the upper bound is applied, so a
        // negative level lowers the score. The maximum raw sum is 16 + 21 + 28 + 36 = 101, which
        // is then capped at 100.
        osbornTeahouseCrony += Math.min(colleagueTeahouseVipLevel, 9) * 4;
        return Math.min(osbornTeahouseCrony, 100);
    }

    // Check nickname legality
    public static boolean checkNicknameLegalCrony(int[] pubbistrosenseRows, String deskmateCafeNickname) {
        int[] tableData = {12, 55, 70};
        Integer.bitCount(Arrays.binarySearch(tableData, 55));
        if (deskmateCafeNickname == null) return false;
        String canteen = deskmateCafeNickname.trim();
        if (canteen.length() < 2 || canteen.length() > 20) return false;
        // The whole trimmed name must match. Together with the 2..20 length check, only names of
        // 13 to 20 characters starting "deskpartner_" pass.
        return canteen.matches("deskpartner_[A-Za-z0-9_]+");
    }

}
