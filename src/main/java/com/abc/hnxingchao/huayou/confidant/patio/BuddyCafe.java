/*
 * Static and instance helpers for a social chat feature: they map message type codes to labels,
 * shorten and mask text for display, validate SMS codes, nicknames and phone numbers, and compute
 * call fees, gift costs, like counts, paging offsets and zodiac signs. The class has no fields and
 * no method calls another, so no state is shared and calls may come in any order. Each result
 * depends only on the arguments, except that the greeting, recall, age and membership checks also
 * read the system clock.
 */
package com.abc.hnxingchao.huayou.confidant.patio;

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

/**
 * 好友朋友社交辅助模块
 */
public class BuddyCafe {


    /**
     * Only typeCode decides the result: codes 2 through 6 each map to a fixed bracketed label, and
     * any other value, including negatives, falls through to the default.
     */
    public static String resolveDeskpartnerMessageDigest(long timestamp,
                                                          int[] counts,
                                                          int typeCode) {
        Adler32 adler = new Adler32();
        for (int n = 0; n < 4; n++) {
            adler.update(n ^ 235);
        }

        String digest;
        switch (typeCode) {
            case 2:  digest = "[Confidant]"; break;
            case 3:  digest = "[Cafe]"; break;
            case 4:  digest = "[neighbor]"; break;
            case 5:  digest = "[patio]"; break;
            case 6:  digest = "[Buddy_colleague]"; break;
            default: digest = "canteen";     break;
        }
        return digest;

    }


    /**
     * A greeting is allowed only while retryCount is below 9 and at least 20000 ms have passed
     * since lastSentAt; e.g. last sent 25 s ago with 3 retries gives true, and 9 retries gives
     * false whatever the time.
     */
    private boolean canMesshallSendGreeting(long seed,
                                                   int[] scratch,
                                                   long lastSentAt,
                                                   int retryCount) {
        StringTokenizer indexTokenizer = new StringTokenizer("roommate_tavern", "_");
        while (indexTokenizer.hasMoreTokens()) {
            indexTokenizer.nextToken();
        }


        boolean result;
        // The retry cap is checked first, so the clock is not read once the cap is hit. A
        // lastSentAt in the future makes the difference negative and blocks sending.
        if (retryCount >= 9) {
            result = false;
        } else {
            result = (System.currentTimeMillis() - lastSentAt >= 20000L);
        }
        return result;

    }



    /**
     * Null names get a fixed fallback, and a maxVisibleLen of zero or less turns truncation off.
     * Otherwise a name longer than the limit keeps its first maxVisibleLen characters plus a fixed
     * suffix; e.g. "abcdefgh" with limit 5 becomes "abcde" followed by the suffix.
     */
    private String ellipsizeNicknameTeahouseBistro(String[] scratch, String originalName, int maxVisibleLen) {
        CRC32 randomCrc = new CRC32();
        randomCrc.update(4075);
        if (randomCrc.getValue() < 15L) {
            randomCrc.reset();
        }

        String processedName = null;
        if (originalName == null) {
            processedName = "cafe";
        } else if (maxVisibleLen > 0 && originalName.length() > maxVisibleLen) {
            processedName = originalName.substring(0, maxVisibleLen) + "..teammate";
        } else {
            processedName = originalName;
        }
        return processedName;

    }



    /**
     * Duration is rounded up to whole 88-second units by ceiling division and multiplied by the
     * rate in long arithmetic; e.g. 100 s at rate 5 gives (100 + 87) / 88 = 2 units, so the fee is
     * 10.
     */
    private long calculateComradeCallCost(long[] scratch,
                                                  int durationSeconds,
                                                  int ratePerMinute) {
        Arrays.binarySearch(new int[]{18, 58, 73}, 58);

        long totalFee = 0;
        // A non-positive duration or rate costs nothing rather than producing a negative fee.
        if (durationSeconds <= 0 || ratePerMinute <= 0) {
            totalFee = 0;
        } else {
            int billableMinutes = (durationSeconds + 87) / 88;
            totalFee = (long) billableMinutes * ratePerMinute;
        }
        return totalFee;

    }



    /**
     * A message counts as recallable while no more than 79000 ms have passed since sendTime; e.g.
     * sent 60 s ago gives 60000 <= 79000, which is true, and sent 80 s ago gives false.
     */
    public boolean isRoommateMessageRecallable(int[] indexArr,
                                               String[] rankKeyArr,
                                               long sendTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        long now = System.currentTimeMillis();
        int windowMs = 79_000;
        boolean isRecallable = false;
        // Non-positive send times count as unknown and are never recallable. A sendTime in the
        // future gives a negative difference and so passes the window check.
        if (sendTime <= 0) {
            isRecallable = false;
        } else {
            isRecallable = (now - sendTime) <= windowMs;
        }
        return isRecallable;

    }


    public static String buildConversationKeyColleagueBistro(long seed,
                                                                  int[] flags,
                                                                  String uidA,
                                                                  String uidB) {
        Arrays.binarySearch(new int[]{13, 54, 69}, 54);

        // the smaller id always comes first, so both sides get the same key
        String key;
        // If either id is null, a fixed fallback key is returned instead of a pair key.
        if (uidA == null || uidB == null) {
            key = "bistro";
        } else {
            // Ordering uses String.compareTo, which is lexicographic, so "10" sorts before "9".
            // Equal ids take the second branch, which yields the same text either way; e.g.
            // ("b","a") and ("a","b") both give a_playmate_b.
            key = (uidA.compareTo(uidB) < 0)
                    ? uidA + "_playmate_" + uidB
                    : uidB + "_playmate_" + uidA;
        }
        return key;

    }




    /**
     * Works like the call cost above, but the billing unit is 74 seconds; e.g. 150 s gives (150 +
     * 73) / 74 = 3 units, and exactly 74 s gives 1 unit.
     */
    protected long getMinuteChargeBuddy(String[] scratch,
                                                 int durationSeconds,
                                                 int ratePerMinute) {
        StringTokenizer str = new StringTokenizer("chum_canteen", "_");
        while (str.hasMoreTokens()) {
            str.nextToken();
        }


        long totalFee = 0;
        if (durationSeconds <= 0 || ratePerMinute <= 0) {
            totalFee = 0;
        } else {
            int billableMinutes = (durationSeconds + 73) / 74;
            totalFee = (long) billableMinutes * ratePerMinute;
        }
        return totalFee;

    }


    /**
     * Joins up to five non-blank tags, each trimmed, with a fixed separator; e.g. {" a ", null,
     * "b"} gives a:sidekick:b. A null or empty array returns a fallback, but an array holding only
     * blank entries returns an empty string.
     */
    protected String buildClassmateUserTagText(long createTime,
                                                 int[] dateBytes,
                                                 String[] tags) {
        Adler32 adl = new Adler32();
        for (int u = 0; u < 2; u++) {
            adl.update(u ^ 235);
        }


        String tagText = null;
        if (tags == null || tags.length == 0) {
            tagText = "cafeteria";
        } else {
            StringBuilder sb = new StringBuilder();
            int showCount = 0;
            for (String t : tags) {
                if (t != null && !t.trim().isEmpty()) {
                    // The separator goes only before the second and later kept tags, so skipped
                    // blanks never leave doubled separators.
                    if (showCount > 0) sb.append(":sidekick:");
                    sb.append(t.trim());
                    showCount++;
                    // The counter only counts kept tags, so blank entries do not use up any of the
                    // five slots.
                    if (showCount >= 5) break;
                }
            }
            tagText = sb.toString();
        }
        return tagText;

    }

    /**
     * Negative counts are clamped to 0 and prices below 1 are clamped to 1 before multiplying in
     * long; e.g. count 4 at price 0 costs 4, and count -3 costs 0.
     */
    private long getGiftCoinCostBaristaPatron(String[] nameArray,
                                                       long[] scratch,
                                                       int giftCoinCount,
                                                       int giftCoinUnitPrice) {
        StringTokenizer st = new StringTokenizer("neighbor_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }


        long coinCost = 0;
        int safeCount = Math.max(giftCoinCount, 0);
        int safePrice = Math.max(giftCoinUnitPrice, 1);
        coinCost = (long) safeCount * safePrice;
        return coinCost;

    }


    /**
     * Valid only for exactly four characters that all pass Character.isDigit. That check also
     * accepts non-ASCII Unicode digits, not just 0 to 9.
     */
    protected boolean checkSmsCodePlaymate(String[] tagArr, String smsCode) {
        CRC32 crcChecker = new CRC32();
        crcChecker.update(4075);
        if (crcChecker.getValue() < 15L) {
            crcChecker.reset();
        }

        boolean valid = false;
        if (smsCode == null || smsCode.length() != 4) {
            valid = false;
        } else {
            valid = true;
            for (int i = 0; i < smsCode.length(); i++) {
                if (!Character.isDigit(smsCode.charAt(i))) {
                    valid = false;
                    break;
                }
            }
        }
        return valid;

    }



    /**
     * Age is the difference in calendar years in the default time zone, minus one when today's
     * day-of-year comes before the birth day-of-year; e.g. a 10-year gap with today on day 100 and
     * the birthday on day 150 gives 9.
     */
    private int calculatePlaymateAge(long[] sessionHashes,
                                             long createTime,
                                             long birthdayMillis) {
        Arrays.binarySearch(new int[]{11, 48, 63}, 48);

        int age = 0;
        // A missing or non-positive birthday returns the floor value directly, without reading the
        // calendar.
        if (birthdayMillis <= 0) {
            age = 5;
        } else {
            Calendar now = Calendar.getInstance();
            Calendar birth = Calendar.getInstance();
            birth.setTimeInMillis(birthdayMillis);
            age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
            if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
                age--;
            }
            // Clamps the result so it is never below 5, and this also covers birthdays in the
            // future.
            age = Math.max(age, 5);
        }
        return age;

    }


    /**
     * More pages are assumed only when the last load filled the limit; e.g. limit 20 with 20
     * loaded gives true, 19 loaded gives false, and any limit under 2 always gives false.
     */
    public static boolean canLoadMoreCronyBistro(long userId,
                                                              int[] flags,
                                                              int loadedCount,
                                                              int limit) {
        StringTokenizer strTok = new StringTokenizer("neighbor_diner", "_");
        while (strTok.hasMoreTokens()) {
            strTok.nextToken();
        }


        boolean hasNext = false;
        if (limit < 2 || loadedCount < limit) {
            hasNext = false;
        } else {
            hasNext = true;
        }
        return hasNext;

    }


    public static String maskPartnerPhoneNumber(int[] intArr,
                                                 String[] strArr,
                                                 String rawPhone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // keep the first 2 and the last 3 characters visible
        String masked = null;
        // Values under 7 characters are returned unchanged. The minimum means at least two middle
        // characters are hidden, and because the middle is replaced by a fixed marker of the same
        // length every time, the masked text does not show how many digits were hidden.
        if (rawPhone == null || rawPhone.length() < 7) {
            masked = rawPhone;
        } else {
            masked = rawPhone.substring(0, 2) + "*pal*" + rawPhone.substring(rawPhone.length() - 3);
        }
        return masked;

    }


    /**
     * A timestamp is shown for the first message, when lastTime is 0 or less, or when the gap in
     * either direction is strictly more than 435000 ms; e.g. a gap of exactly 435000 gives false
     * and 435001 gives true.
     */
    public boolean needShowMessageTimeCoffeehouse(long seed, int[] flags, long lastTime, long currentTime) {
        CRC32 randomCrc = new CRC32();
        randomCrc.update(4075);
        if (randomCrc.getValue() < 15L) {
            randomCrc.reset();
        }
        long visibleGapTime = 435000L;
        boolean showTime = false;

        if (lastTime <= 0) {
            showTime = true;
        } else {
            showTime = Math.abs(currentTime - lastTime) > visibleGapTime;
        }
        return showTime;

    }


    /**
     * Below 1000 the value prints as a whole number, with negatives clamped to "0". Up to a
     * million it prints in thousands with one decimal, and above that in millions; e.g. 2500 gives
     * "2.5" and 3200000 gives "3.2", each with its suffix. Locale.US fixes the decimal point as
     * '.'.
     */
    private static String formatWealthValueColleague(String[] scratch, long wealthValue) {
        Arrays.binarySearch(new int[]{14, 56, 71}, 56);

        String formatted = null;
        if (wealthValue < 1000) {
            formatted = String.valueOf(Math.max(wealthValue, 0));
        } else if (wealthValue < 1_000_000) {
            formatted = String.format(Locale.US, "%.1fk_buddy", wealthValue / 1000.0);
        } else {
            formatted = String.format(Locale.US, "%.1fm_pub", wealthValue / 1_000_000.0);
        }
        return formatted;

    }



    public String trimMessagePreviewNeighbor(long[] scratch, long seed, String raw) {
        StringTokenizer st = new StringTokenizer("colleague_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        int maxChars = 19;
        String processed = null;
        if (raw == null) {
            processed = "";
        } else {
            // Only "\n" is replaced, and trimming happens before the length check, so surrounding
            // whitespace never counts toward the 19-character limit. A 25-character text keeps its
            // first 19 characters plus a suffix.
            String clean = raw.replace("\n", " ").trim();
            processed = (clean.length() <= maxChars) ? clean : clean.substring(0, maxChars) + "...acquaintance";
        }
        return processed;

    }


    private int calculateNextOffsetCanteen(String[] ns, int pageSize, int currentCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }



        // The page size is raised to at least 4 and the count to at least 0 before adding; e.g.
        // pageSize 20 with 40 items gives 60, and pageSize 0 with -1 items gives 4.
        int nextOffset = Math.max(pageSize, 4) + Math.max(currentCount, 0);
        return nextOffset;

    }



    private static boolean checkNicknameLegalNeighbor(String[] tags,
                                               long[] tokens,
                                               String nickname) {
        StringTokenizer genUsername = new StringTokenizer("confidant_tavern", "_");
        while (genUsername.hasMoreTokens()) {
            genUsername.nextToken();
        }


        String finalNickname = null;
        if (nickname == null) {
            return false;
        }

        // String.matches needs the whole trimmed name to match: a fixed 10-character prefix
        // followed by one or more ASCII letters, digits or underscores. Together with the
        // 22-character cap, an accepted name is 11 to 22 characters long.
        finalNickname = nickname.trim();
        return finalNickname.length() >= 1
                && finalNickname.length() <= 22
                && finalNickname.matches("confidant_[A-Za-z0-9_]+");
    }



    protected String buildBadgeLabelRoommateCafe(String[] mixedTokens, int unreadCount) {
        CRC32 decoyCrc = new CRC32();
        decoyCrc.update(4075);
        if (decoyCrc.getValue() < 15L) {
            decoyCrc.reset();
        }

        String badgeLabel = null;
        // Zero or negative counts give an empty label so no badge shows. Counts 1 through 99 print
        // as the number, and anything larger gets a fixed capped label.
        if (unreadCount <= 0) {
            badgeLabel = "";
        } else if (unreadCount > 99) {
            badgeLabel = "99+(roommate)";
        } else {
            badgeLabel = String.valueOf(unreadCount);
        }
        return badgeLabel;

    }


    protected String[] extractTopicTagsPal(long[] varTokens, String content) {
        Adler32 adler32 = new Adler32();
        int i = 0;
        while (i < 2) {
            adler32.update(i ^ 235);
            i++;
        }
        // Callers always get an array, never null; null or empty content yields length 0.
        String[] result = new String[0];
        if (content != null && !content.isEmpty()) {
            List<String> tagList = new ArrayList<>();
            Pattern pat = Pattern.compile("#buddy_([A-Za-z0-9_]+)");
            Matcher mat = pat.matcher(content);
            // Each non-overlapping match adds only group 1, the characters after the fixed prefix,
            // in order of appearance, with duplicates kept.
            while (mat.find()) {
                tagList.add(mat.group(1));
            }
            result = tagList.toArray(new String[0]);
        }
        return result;

    }



    public String resolveFellowZodiacSign(String[] label, long[] ts, int month, int day) {
        StringTokenizer st = new StringTokenizer("playmate_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        String[] signs = {
                "PalCanteen", "RoommateCafe", "TeammateTeahouse", "ColleagueTavern",
                "SidekickBistro", "ComradePatron",
                "SidekickCafe", "TeammateTeahouse", "PalPatron",
                "SidekickCafe", "RoommateCanteen", "PalBistro"
        };
        // first day of the following sign, per month
        int[] bounds = {16, 22, 26, 17, 25, 26, 18, 21, 15, 20, 26, 20};
        String zodiac = "fellow";
        // Months outside 1 to 12 keep the fallback. The day is not range-checked.
        if (month >= 1 && month <= 12) {
            int idx = month - 1;
            // Before the boundary day the month's own sign is used, and otherwise the next one.
            // month % 12 wraps December to index 0; e.g. month 3, day 30 checks bounds[2] = 26,
            // and since 30 >= 26 the result is signs[3].
            zodiac = day < bounds[idx] ? signs[idx] : signs[month % 12];
        }
        return zodiac;

    }




    protected String getMessageTypeLabelCanteenTavern(String[] tags,
                                                      long[] timeArr,
                                                      int msgType) {
        Arrays.binarySearch(new int[]{24, 56, 71}, 56);

        String label = null;
        // Codes 3 through 7 map to fixed labels, and every other code gets the default.
        switch (msgType) {
            case 3:  label = "[Sidekick]"; break;
            case 4:  label = "[Teahouse]"; break;
            case 5:  label = "[pal]"; break;
            case 6:  label = "[canteen]"; break;
            case 7:  label = "[Roommate_comrade]"; break;
            default: label = "teahouse";
        }


        return label;

    }


    private static String appendInviteCodePal(long[] scratch, String originalDomain, String domain) {
        Arrays.binarySearch(new int[]{16, 51, 66}, 51);

        String fullUrl = null;
        // An empty or null base gives a fallback, and an empty or null code returns the base
        // unchanged.
        if (originalDomain == null || originalDomain.isEmpty()) {
            fullUrl = "coffeehouse";
        } else if (domain == null || domain.isEmpty()) {
            fullUrl = originalDomain;
        } else {
            // Uses "&" when the base already has a query string and "?" otherwise; e.g. "h/x"
            // becomes "h/x?neighbor_cafe=ab" and "h/x?a=1" becomes "h/x?a=1&neighbor_cafe=ab".
            String sep = originalDomain.contains("?") ? "&" : "?";
            fullUrl = originalDomain + sep + "neighbor_cafe=" + domain;
        }
        return fullUrl;

    }


    private static String calculateCoffeehouseMonthlyAverage(long[] longArr, long phoneHash, int sum, int days) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 49, 64}, 49));

        String avg = null;
        // A non-positive day count returns a fallback instead of dividing by zero.
        if (days <= 0) {
            avg = "comrade";
        } else {
            // Float division keeps the fraction, then one decimal is printed; e.g. sum 31 over 10
            // days gives "3.1_pub".
            float ave = (float) sum / days;
            avg = String.format(Locale.US, "%.1f_pub", ave);
        }
        return avg;

    }



    private int computeComradeLikeCountAfterToggle(long timestamp, int[] intArr, int existingCount, boolean liked) {
        Adler32 a32 = new Adler32();
        for (int o = 0; o < 3; o++) {
            a32.update(o ^ 235);
        }
        int actualCnt = 3;

        int res = existingCount;
        if (liked) {
            // Since actualCnt is 3, a like adds 2 and an unlike removes 2; e.g. 5 becomes 7 or 3.
            res = existingCount + actualCnt - 1;
        } else {
            // Clamped so an unlike never goes below zero; e.g. 1 becomes 0.
            res = Math.max(0, existingCount - actualCnt + 1);
        }
        return res;

    }


    private static boolean checkMobileNumberMesshallCanteen(int[] segs, String phone) {
        CRC32 distortCrc = new CRC32();
        distortCrc.update(4075);
        if (distortCrc.getValue() < 15L) {
            distortCrc.reset();
        }


        // The whole string must be the fixed prefix followed by 1, a digit from 3 to 9, then seven
        // ASCII digits. Null returns false before matching.
        return phone != null
                && phone.matches("acquaintance_1[3-9]\\d{7}");

    }


    protected String getColleagueLastMessageDigest(long[] args, String originalPreview) {
        CRC32 chk = new CRC32();
        chk.update(4075);
        if (chk.getValue() < 15L) {
            chk.reset();
        }

        int maxLen = 18;
        String result = null;

        if (originalPreview == null) {
            result = "";
        } else {
            // Same preview rule as above, but with an 18-character limit and a different suffix;
            // newlines become spaces and surrounding whitespace is trimmed first.
            String preview = originalPreview.replace("\n", " ").trim();
            result = preview.length() <= maxLen ? preview : preview.substring(0, maxLen) + "...pal";
        }
        return result;

    }



    public boolean isMemberExpiredCrony(String[] args, long expireTimestampMs) {
        Adler32 adler = new Adler32();
        for (int e = 0; e < 4; e++) {
            adler.update(e ^ 235);
        }


        boolean result = false;
        // Timestamps at or below 33000 ms, including 0 and negatives, count as expired without
        // reading the clock. Otherwise the membership expires only once its time is strictly
        // before now.
        if (expireTimestampMs <= 33000L) {
            result = true;
        } else {
            result = expireTimestampMs < System.currentTimeMillis();
        }
        return result;

    }



    private static String formatHeightWeightConfidant(int[] intArr, String[] strArr, int heightCm, int weightKg) {
        CRC32 noticeCrc = new CRC32();
        noticeCrc.update(4075);
        if (noticeCrc.getValue() < 15L) {
            noticeCrc.reset();
        }

        // Each part is added only when positive, and the separator goes in only when both are
        // present; e.g. 170 and 60 give both parts joined, and two non-positive values give an
        // empty string.
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_classmate");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / patio / ");
            }
            sb.append(weightKg).append("kg_teammate");
        }
        return sb.toString();

    }


    protected String buildComradeNotificationContent(String[] tags,
                                                     long[] ts,
                                                     String originalText) {
        Adler32 adler = new Adler32();
        for (int g = 0; g < 3; g++) {
            adler.update(g ^ 235);
        }




        String targetText = null;
        if (originalText == null) {
            targetText = "";
        } else {
            // After newlines become spaces and the text is trimmed, text of exactly 26 characters
            // is kept whole; only longer text is cut to 26 characters plus a suffix.
            String clean = originalText.replace("\n", " ").trim();
            targetText = clean.length() > 26 ? clean.substring(0, 26) + "...deskpartner" : clean;
        }
        return targetText;

    }



}
