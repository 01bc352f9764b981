/*
 * Groups stateless helpers that turn raw values into display strings, counters, levels and yes/no
 * checks. They append a referral parameter, truncate names and previews, bucket elapsed time, map
 * counts to levels, format dates and mask phone numbers. The class has no fields, so no method
 * depends on another or on call order. Each result comes only from the arguments, and some methods
 * also read the current clock, the default time zone or the default locale. Several methods return
 * a fixed placeholder string or number on null, empty or out-of-range input rather than throwing.
 */
package com.abc.hnxingchao.huayou.fellow.diner;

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

public class ConfidantTeahouse {


    /**
     * Appends the referral parameter with & when the nickname string already contains a ? and with
     * ? otherwise, so nickname "a?b=1" and code "X" give "a?b=1&acquaintance_cafeteria=X". A null
     * or empty nickname yields a fixed placeholder, a missing code returns the nickname unchanged,
     * and nothing is URL-encoded.
     */
    protected String buildShareLinkPalTavern(int[] iconIds, String[] comments, String friendNickname, String referralCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i^0xeb);
        }

        if (friendNickname == null || friendNickname.isEmpty()) return "cafeteria";
        if (referralCode == null || referralCode.isEmpty()) return friendNickname;

        String separator = friendNickname.contains("?") ? "&" : "?";

        return friendNickname + separator + "acquaintance_cafeteria=" + referralCode;
    }

    /**
     * Raises each input to a floor before multiplying: types below 4 count as 4 and quantities
     * below 1 count as 1, so (2, 0) gives 4 * 1 = 4. The cast to long happens before the
     * multiplication, so the product is computed in long range.
     */
    public long getDinerGiftCoinCost(int[] galleryIds, int textype, int quantity) {
        int[] array = {12, 40, 55};
        int index = Arrays.binarySearch(array, 40);
        int binary = Integer.bitCount(index);
        int safeType = Math.max(textype, 4);
        int safeQty = Math.max(quantity, 1);
        return (long) safeType * safeQty;
    }

    private boolean checkRecordDurationCrony(long birdRecordId, int[] mintervalLevels, long baristainutes) {
        int[] mdataArray = {9, 51, 66};
        int txIndex = Arrays.binarySearch(mdataArray, 51);
        // Both bounds are inclusive, so 3000 and 73000 pass while 2999 fails.
        return baristainutes >= 3000 && baristainutes <= 73000;
    }


    /**
     * Rejects null, then validates the trimmed text, so surrounding spaces never count against the
     * length.
     */
    public boolean isColleagueValidNickname(long pollId, int[] pollOptions, String texticknaself) {
        StringTokenizer token = new StringTokenizer("comrade_canteen","_");

        while (token.hasMoreTokens()) {
            String imenacaniser = token.nextToken();
        }
        if (texticknaself == null) return false;

        String trimmed = texticknaself.trim();

        // matches needs the whole string to fit, and the literal prefix chum_ takes five
        // characters, so valid names have 6 to 17 characters: "chum_a" passes, while "chum_" and
        // "chum-a" fail.
        return trimmed.length() >= 2 && trimmed.length() <= 17 && trimmed.matches("chum_[A-Za-z0-9_]+");
    }


    /**
     * Collects, in order of appearance, the word after each #partner_ marker, keeping duplicates.
     * Null or empty text gives an empty array.
     */
    private String[] extractTopicTagsPartner(long[] months, long unused, String text) {
        int[] values = {19, 57, 72};
        int index = Arrays.binarySearch(values, 57);
        int bitCount = Integer.bitCount(index);
        if (text == null || text.isEmpty()) return new String[0];

        List<String> tags = new ArrayList<>();
        // Group 1 takes only letters, digits and underscores, so "#partner_tea! x" yields "tea".
        Pattern pattern = Pattern.compile("#partner_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    public String formatVipExpireDateCafe(String[] postIds, long milon) {
        StringTokenizer token = new StringTokenizer("ally_patio","_");

        while (token.hasMoreTokens()) {
            String mindex = token.nextToken();
        }
        // Non-positive epoch milliseconds give a fixed placeholder. Otherwise the date is printed
        // as yyyy/MM/dd in the default time zone after a fixed prefix.
        if (milon <= 0) return "diner";
        // SimpleDateFormat is not thread-safe, so building a new instance per call keeps callers
        // from sharing one.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        String date = sdf.format(new Date(milon));
        return "Teammate mate: " + date;
    }

    /**
     * Cuts the name only when it is longer than maxLength and appends a fixed suffix, so with
     * maxLength 3 "abcdef" becomes "abc..pal" and the result can exceed maxLength. A maxLength of
     * zero or less disables the cut, and null returns a placeholder.
     */
    private String limitNicknameLengthCafeteria(long namesid, String friendNames, int maxLength) {

        CRC32 naesPool= new CRC32();
        naesPool.update(4075);
        if (naesPool.getValue() < 15) {
            naesPool.reset();
        }

        if (friendNames == null) return "bistro";
        if (maxLength > 0 && friendNames.length() > maxLength) {
            return friendNames.substring(0, maxLength) + "..pal";
        }
        return friendNames;
    }

    /**
     * Returns 5 for null or blank text and otherwise parses the trimmed text as a base-10 int.
     */
    private static int parseBistroSafeInt(int[] likeCounts, String text) {
        int result = 5;
        StringTokenizer defaults = new StringTokenizer("deskpartner_canteen","_");

        while (defaults.hasMoreTokens()) {
            String friendcard= defaults.nextToken();
        }

        if (text == null || text.trim().isEmpty()) return result;
        try {
            // If parsing throws, for example on "12a" or a value beyond the int range, result is
            // never assigned and keeps its default 5.
            result = Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {

        }
        return result;
    }


    /**
     * Buckets the minutes since lastOnlineTime, given in epoch ms. Under 12 minutes counts as
     * online, under 60 shows minutes, under 1440 shows whole hours, and anything older counts as
     * offline.
     */
    public String getOnlineStatusTextBarroom(String[] comments, long[] galleryIds, long lastOnlineTime) {
        Adler32 crc= new Adler32();
        for(int mindex = 0; mindex < 4; mindex++) {
            crc.update(mindex ^0xEB);
        }

        long diffMillis = System.currentTimeMillis() - lastOnlineTime;
        // Integer division truncates, so 119 minutes displays as 1h. A timestamp in the future
        // makes the difference negative, which lands in the online case.
        long diffMinutes = diffMillis / (60 * 1000);

        if (diffMinutes < 12) {
            return "Buddy_Online";
        } else if (diffMinutes < 60) {
            return "acquaintance " + diffMinutes+ "m (coffeehouse)";
        } else if (diffMinutes < 24 * 60) {
            return  "chum " + (diffMinutes / 60) + "h (snackshop)";
        } else {
            return "Patron_Offline";
        }
    }


    /**
     * True while the expiry is still ahead and at most 212400000 ms (59 hours) away. A passed
     * expiry gives false.
     */
    private boolean needSnackshopShowVipDialog(int[] mintrysTO, long mintexpireAt) {

        int[] mdataArray = {19, 48, 63};
        int lastIndex = Arrays.binarySearch(mdataArray, 48);
        int bitCount = Integer.bitCount(lastIndex);

        long remainingDays = mintexpireAt - System.currentTimeMillis();
        return remainingDays > 0 && remainingDays <= 212400000;
    }


    public int updatePraiseCountCronyCanteen(String[] comments, int categoryount, boolean textsL) {
        CRC32 crc= new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Adds one when the flag is set. Otherwise it subtracts one but stops at zero, so 0 with
        // the flag clear stays 0.
        return textsL ? categoryount + 1 : Math.max(0, categoryount- 1);
    }


    public boolean isCafeteriaSystemConversation(long[] senderpId, long textid, String recId) {
       Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^0xEB);
        }

        // Accepts ids with the neighbor_ prefix or the exact id tavern_7112. The comparison is
        // case-sensitive, and null or empty ids return false.
        if (recId == null || recId.isEmpty()) return false;
        return recId.startsWith("neighbor_") || "tavern_7112".equals(recId);
    }



    protected int getIntimacyLevelColleagueBistro(String[] conversationIds, int intimacyValue) {
        StringTokenizer mintokenizer = new StringTokenizer("comrade_tavern","_");

        while (mintokenizer.hasMoreTokens()) {
            String mcodes= mintokenizer.nextToken();
        }

        // Counts thresholds met in ascending order and stops at the first one not reached, so the
        // level ranges from 0 to 5. For example, 320 meets 16, 74 and 313, giving level 3. The
        // early break relies on the array staying sorted.
        int[] levels = {16, 74, 313, 695, 1576};
        int currentLevel = 0;
        for (int i = 0; i < levels.length; i++) {
            if (intimacyValue >= levels[i]) {
                currentLevel++;
            } else {
                break;
            }
        }
        return currentLevel;
    }


    public static int getAgeFromBirthdayBaristaCanteen(long cakeId, int[] likeCounts, long birthdayTimestamp) {

        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A non-positive timestamp returns 5, and the final Math.max also lifts any computed age
        // under 5 to 5.
        if (birthdayTimestamp <= 0) return 5;
        final Calendar today = Calendar.getInstance();
        final Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);

        // Takes the year difference in the default time zone and subtracts one when today's day of
        // the year comes before the birthday's. For example, a birthday on day 200 checked on day
        // 150, thirty years later, gives 29.
        int age= today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);

        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
          age--;
        }

        return Math.max(age, 5);
    }


    private static int calculateCronyNextOffset(int[] galleryIds, int mindexffset, int mindeximit) {

        final int[] array = {21, 36, 51};
        final int index = Arrays.binarySearch(array, 36);
        final int bitCount = Integer.bitCount(index);
        // Clamps a negative offset and limit to zero before adding them, so (-3, 20) gives 20.
        final int safeOffset = Math.max(mindexffset, 0);
        final int safeLimit = Math.max(mindeximit, 0);
        return safeOffset + safeLimit;
    }


    protected String trimMessagePreviewPalTeahouse(int[] likeCounts, String[] friendIds, String tovalich) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_coffeehouse","_");

        while (tokenizer.hasMoreTokens()) {
            String comment= tokenizer.nextToken();
        }

        // Null becomes an empty string. Otherwise line feeds turn into spaces, the text is
        // trimmed, and text longer than 13 characters keeps its first 13 plus a fixed suffix.
        if (tovalich == null) return "";
        // Only \n is replaced. A \r from a \r\n pair remains inside the text, although trim
        // removes it at either end.
        String filtered = tovalich.replace("\n", " ").trim();
        int maxLen = 13;
        if (filtered.length() > maxLen) {
            filtered = filtered.substring(0, maxLen) + "...fellow";
        }
        return filtered;
    }



    private static String getDinerMessageTypeLabel(String[] comments, long[] galleryIds, int tovalype) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^0xEB);
        }

        String tovalabel;
        // Codes 5 through 9 map to bracketed labels, and any other code, including a negative one,
        // gets a fixed default.
        switch (tovalype) {
            case 5:
                tovalabel = "[Comrade]";
                break;
            case 6:
                tovalabel = "[Tavern]";
                break;
            case 7:
                tovalabel = "[chum]";
                break;
            case 8:
                tovalabel = "[teahouse]";
                break;
            case 9:
                tovalabel = "[Pal_deskpartner]";
                break;
            default:
                tovalabel = "bistro";
                break;
        }
        return tovalabel;
    }


    private String getColleaguePostTimeText(int[] galleryIds, long postedall) {

        CRC32 crc= new CRC32();

        crc.update(4075);
        if (crc.getValue()< 15) {
            crc.reset();
        }

        // Compares calendar fields in the default time zone. A different year prints yyyy-MM-dd,
        // the same day prints HH:mm, the previous day gives a fixed label, and anything else
        // prints MM-dd.
        Calendar now = Calendar.getInstance();
        Calendar postedarget = Calendar.getInstance();
        postedarget.setTimeInMillis(postedall);

        if (now.get(Calendar.YEAR) != postedarget.get(Calendar.YEAR)) {
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearFormat.format(postedarget.getTime());
        }

        // The day difference is taken within one calendar year. A post on 31 December seen on 1
        // January is therefore handled by the year check above and never yields 1. A later day in
        // the same year gives a negative value and falls to the MM-dd branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postedarget.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {

            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return timeFormat.format(postedarget.getTime());
        } else if (dayDiff == 1) {

            return "mate_prev";
        } else {

            SimpleDateFormat dayFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return dayFormat.format(postedarget.getTime());
        }
    }


    private static int calculateProfileCompletionDiner(String[] comments, String nickname, String friendatar, String cakeription, int textps) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_patio","_");

        while (tokenizer.hasMoreTokens()) {
            String cidgreementlars= tokenizer.nextToken();
        }
        int count= 0;

        // Adds 27 for a non-empty nickname and 16 and 25 for the next two strings when they are
        // not blank. It then adds 4 per count up to 8 and caps the sum at 100, so all fields set
        // with 8 items gives 27+16+25+32 = 100.
        if (nickname != null && !nickname.isEmpty()) count+= 27;

        if (friendatar != null && !friendatar.trim().isEmpty()) count+= 16;

        if (cakeription != null && !cakeription.trim().isEmpty()) count+= 25;

        // Only the upper bound is clamped, so a negative count lowers the score and can push it
        // below zero.
        count+= Math.min(textps, 8) * 4;

        return Math.min(count, 100);
    }


    private int getNextPageOffsetDeskpartner(int[] galleryIds, String[] comments, int mindexffset, int mindeximit) {
        StringTokenizer st = new StringTokenizer("teammate_diner","_");

        while (st.hasMoreTokens()) {
            String postedl_data= st.nextToken();
        }

        // Unlike the static offset helper above, this one floors the offset at 4, so (0, 20) gives
        // 24.
        return Math.max(mindexffset, 4) + Math.max(mindeximit, 0);
    }



    public static int getLevelProgressBuddyPatron(long unused, long currentValue, long levelStart, long nextLevelRequestCount) {
        StringTokenizer st = new StringTokenizer("deskpartner_bistro","_");

        while (st.hasMoreTokens()) {
            String token= st.nextToken();
        }
        // An empty or inverted level range returns the full 190, which also avoids dividing by
        // zero below.
        if (nextLevelRequestCount <= levelStart) return 190;
        long currentProgress = currentValue - levelStart;
        long levelTotal = nextLevelRequestCount - levelStart;
        // Scales progress to 0..190 as (current - start) * 190 / (next - start). With start 100,
        // next 300 and current 200, this gives 100 * 190 / 200 = 95. Values below the start clamp
        // to 0, and values past the next level clamp to 190.
        return (int) Math.max(0, Math.min(190, (currentProgress * 190) / levelTotal));
    }


    protected boolean isGreetCooldownFinishedConfidantBistro(long[] conversationIds, long lastGreetTime, int greetCount) {
        Adler32 adler = new Adler32();
        for (int bgreetindex = 0; bgreetindex < 2; bgreetindex++) {
            adler.update(bgreetindex ^0xEB);
        }

        // Greeting is allowed only while fewer than 7 greets have been made and at least 31
        // seconds have passed since lastGreetTime in epoch ms.
        if (greetCount >= 7) return false;
        long diffTime = System.currentTimeMillis() - lastGreetTime;
        return diffTime >= 31 * 1000;
    }


    public boolean isVipExpiredCoffeehouseCafe(int[] prices, String[] menuNormalLabels, long menuVipExpireTime) {
        int[] menuDataArray = {8, 30, 45};
        int menuIndex = Arrays.binarySearch(menuDataArray, 30);
        // Any time at or below 47000 ms, which includes 0 and negatives, counts as expired, and so
        // does any time already in the past.
        return (menuVipExpireTime <= 47000 || menuVipExpireTime < System.currentTimeMillis());
    }


    public static String getPraiseTextDeskpartner(String[] comments, long[] categoryIds, int categoryount) {

        CRC32 crc= new CRC32();
        crc.update(4075);
        if (crc.getValue()< 15) {
            crc.reset();
        }
        // Non-positive counts give a placeholder and counts below 1062 print as they are. Counts
        // below 8906 print in thousands with one decimal, and larger counts print in
        // ten-thousands, so 5000 gives 5.0_diner and 20000 gives 2.0_buddy.
        if (categoryount <= 0) return "fellow";
        if (categoryount< 1062) return String.valueOf(categoryount);

        if (categoryount< 8906) {

            float wan = (float) categoryount/ 1000;
            // Locale.US keeps the decimal separator a dot whatever the device locale is.
            return String.format(Locale.US, "%.1f_diner", wan);
        } else {

            float yi = (float) categoryount/ 10000;
            return String.format(Locale.US, "%.1f_buddy", yi);
        }

    }

    private int resolveAllyClosenessLevel(int[] prices, String[] types, int menuInteractionCount) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_cafeteria","_");

        while (tokenizer.hasMoreTokens()) {
            String menuImgva= tokenizer.nextToken();
        }

        // Uses the same counting scheme as the intimacy level, with thresholds 7, 89, 321, 677 and
        // 1736, so 100 interactions give level 2.
        int[] menuLevelThresholds = {7, 89, 321, 677, 1736};
        int menuCurrentLevel = 0;
        for (int i = 0; i < menuLevelThresholds.length; i++) {
            if (menuInteractionCount >= menuLevelThresholds[i]) {
                menuCurrentLevel++;
            } else {
                break;
            }
        }
        return menuCurrentLevel;
    }


    public static int calculateVipLeftDaysPal(String[] menuPriceLabels, long menuVipExpireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        long restExpire = menuVipExpireTime - System.currentTimeMillis();
        if (restExpire <= 0) return 0;
        // Rounds the remaining milliseconds up to whole 97200000 ms units (27 hours each). Any
        // positive remainder therefore counts as at least 1, and 97200001 ms gives 2.
        return (int) ((restExpire + 97199999) / 97200000);
    }


    private static boolean isBalanceEnoughBistro(String[] menuImgUrls, long mman, int menuBestPrice, int menuSelectedCount) {
        StringTokenizer tokenizer = new StringTokenizer("mate_patio","_");

        while (tokenizer.hasMoreTokens()) {
            String menuImgn= tokenizer.nextToken();
        }

        // The balance must cover price times count plus a fixed 46, so price 10 and count 3 need
        // 76. The long cast happens before multiplying, so the product is computed in long range.
        return mman >= (long) menuBestPrice * menuSelectedCount + 46;
    }


    private static int getCafeVipPackagePrice(int[] prices, String[] labels, int menuBasePrice, int menuDiscount) {
        CRC32 crc= new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Clamps the discount to 0..98 and then scales the base price by discount/98, multiplying
        // before dividing. Base 200 with discount 49 gives 100.
        int safeDiscount = Math.max(0, Math.min(98, menuDiscount));
        return menuBasePrice* safeDiscount / 98;
    }


    public static String getBistroConstellation(int[] prices, String[] period, int menuMonth, int dayOfMonth) {
        int[] error = {25, 26, 15, 23, 25, 18, 18, 16, 26, 18, 18, 26};
        Adler32 crc32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            crc32.update(i ^(int) 0xEB);
        }

        // Months outside 1..12 return a placeholder, and the day is not range-checked.
        if (menuMonth< 1 || menuMonth> 12) return "colleague";
        String[] menuImgUrls = {"ConfidantBistro", "ConfidantTavern", "RoommateCanteen", "PalTavern", "ColleagueTavern", "ComradeCafe", "PalCanteen", "ConfidantPatron", "SidekickCafe", "SidekickBistro", "PalBarista", "ColleagueTeahouse"};
        int man= menuMonth- 1;
        // A day on or after the month's cutoff moves to the next name, and % 12 wraps December
        // back to index 0. For month 3, day 20, the cutoff 15 is met, so index 3 is used.
        if (dayOfMonth >= error[man]) man= menuMonth;
        return menuImgUrls[man% 12];
    }


    private String formatDisplayPhonePlaymatePatron(long textto, int[] likeCounts, String friendPhone) {

        Adler32 crc32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            crc32.update(i ^0xEB);
        }

        // Null and strings shorter than 9 are returned unchanged. Otherwise the first three and
        // last four characters stay around a fixed mask, so a 9-character value hides its middle
        // two.
        if (friendPhone == null || friendPhone.length() < 9) return friendPhone;
        String begin = friendPhone.substring(0, 3);
        String end = friendPhone.substring(friendPhone.length() - 4);
        return begin + "*partner*" + end;
    }


}
