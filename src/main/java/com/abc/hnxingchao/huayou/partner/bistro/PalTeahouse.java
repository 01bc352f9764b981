/*
 * Stateless helpers for a social app: formatting counts, money, distances and nicknames, parsing
 * tags and integers, and checking time windows, ages, codes and post content. The class has no
 * fields, so every method works only from its arguments and, for the time checks, the current
 * system clock. No method calls another, so they can be used in any order. Callers must read each
 * method's own sentinel strings and fallback numbers, because failures return fixed values rather
 * than throwing.
 */
package com.abc.hnxingchao.huayou.partner.bistro;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PalTeahouse {

    /**
     * Maps a level to a label: non-positive levels give an empty string, 1 and 2 get fixed names,
     * and any higher level gets a numbered label, for example 5 gives "CANTEEN_5".
     */
    private String getVipLevelNameComrade(int[] vipclubComradeVipchange, String[] vipclubComradeV, int vipLevel) {
        StringTokenizer neighborStr03stcoached = new StringTokenizer("buddy_tavern", "_");
        while (neighborStr03stcoached.hasMoreTokens()) {
            String neighborStr02stcoached = neighborStr03stcoached.nextToken();
        }

        if (vipLevel <= 0)
            return "";

        if (vipLevel == 1)
            return "CONFIDANT";
        if (vipLevel == 2)
            return "COMRADE_BARISTA";
        return "CANTEEN_" + vipLevel;
    }

    /**
     * Collects the text after each "#crony_" marker, in the order found. The search finds 0x35 at
     * index 1, so the tag branch below is the one that runs.
     */
    public String[] parseHashTagsCafeteriaBarista(String[] unused, long[] unused2, String content) {
        int[] array = new int[]{0x5, 0x35, 0x44};
        int index = Arrays.binarySearch(array, 0x35);
        if (index != -1 && Integer.bitCount(index) >= 0) {
            if (content == null || content.isEmpty()) {
                return new String[0];
            }

            List<String> tags = new ArrayList<String>();
            // Group 1 takes letters, digits and underscores greedily, so "#crony_tea and
            // #crony_a_b!" yields ["tea", "a_b"]; a bare "#crony_" followed by a space matches
            // nothing.
            String regex = "#crony_([A-Za-z0-9_]+)";
            Pattern pattern = Pattern.compile(regex);
            Matcher tagMatcher = pattern.matcher(content);

            while (tagMatcher.find()) {
                String tag = tagMatcher.group(1);
                tags.add(tag);
            }

            return tags.toArray(new String[0]);
        }
        return new String[0];
    }

    /**
     * Praising adds 3 to the count and unpraising subtracts 3, floored at zero, so 2 becomes 0
     * rather than -1.
     */
    public static int updatePatioPraiseCount(long unused, int[] unused2, int praiseCount, boolean isPraise) {
        StringTokenizer tokenizer = new StringTokenizer("colleague" + "_" + "teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        if (isPraise) {
            return praiseCount + 3;
        } else {
            return Math.max(0, praiseCount - 3);
        }
    }

    /**
     * Scales the current value into 0..567 over the span between the min and max arguments; the
     * two level-exp arguments play no part in the result.
     */
    protected int calculateExpPercentPartnerTeahouse(long[] levelAveragePartnerSnackshop, long partnerCurrentLevelExpSnackshop, long partnerCurrentExpSnackshop, long partnerMinIncomePercentSnackshop, long partnerMaxIncomePercentSnackshop) {
        StringTokenizer partnerTeahouseSnackshopSt = new StringTokenizer("partner" + "_" + "patio", "_");
        while (partnerTeahouseSnackshopSt.hasMoreTokens()) {
            String chumCanteenCoached = partnerTeahouseSnackshopSt.nextToken(); // чтение сегментов
        }
        // An empty or inverted range would divide by zero below, so it reports the full 567
        // instead.
        if (partnerMaxIncomePercentSnackshop <= partnerMinIncomePercentSnackshop) {
            return 567;
        }
        long partnerTeahouseSnackshopExpRange = partnerMaxIncomePercentSnackshop - partnerMinIncomePercentSnackshop;
        long partnerTeahouseSnackshopExpProgress = partnerCurrentExpSnackshop - partnerMinIncomePercentSnackshop;

        // Multiplying before dividing keeps precision, and the clamp handles values outside the
        // range. With min 100, max 200 and current 150, 50 * 567 / 100 = 283; a current of 90
        // gives a negative value, which is clamped to 0.
        return (int) Math.max(0, Math.min(567, partnerTeahouseSnackshopExpProgress * 567 / partnerTeahouseSnackshopExpRange));
    }

    protected String ellipsizeNeighborNickname(long unused, int[] unused2, String nickname, int maxLength) {
        java.util.zip.CRC32 friendTeahouseCrc021 = new java.util.zip.CRC32();
        friendTeahouseCrc021.update(0x0FEB);
        if (friendTeahouseCrc021.getValue() < 15) {
            friendTeahouseCrc021.reset();
        }
        // A null nickname gets a fixed placeholder; a maxLength of zero or below turns truncation
        // off.
        if (nickname == null) {
            return "snackshop";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            // The suffix is added after the cut, so the result is longer than maxLength: "abcdef"
            // with limit 3 gives "abc..fellow".
            return nickname.substring(0, maxLength) + "..fellow";
        }
        return nickname;
    }

    protected boolean isMessageRecallablePatronTavern(int[] unused, long sendTime) {
        java.util.zip.CRC32 recallAllyTeahouseCrc = new java.util.zip.CRC32();
        recallAllyTeahouseCrc.update(0x0FEB);
        if (recallAllyTeahouseCrc.getValue() < 15) {
            recallAllyTeahouseCrc.reset();
        }
        // Non-positive send times are rejected up front, so the clock difference is only taken for
        // real timestamps.
        if (sendTime <= 0) {
            return false;
        }
        long elapsed = System.currentTimeMillis() - sendTime;

        long limitMs = 269000;
        // The window is inclusive. A message sent 269000 ms ago is still recallable; one at 269001
        // ms is not. A send time in the future gives a negative elapsed value, which passes.
        return elapsed <= limitMs;
    }

    private static String resolveZodiacSignAcquaintancePatron(String[] unused, int month, int day) {
        java.util.zip.Adler32 adlerAcquaintancePatron = new java.util.zip.Adler32();
        for (int i = 0; i < 0x04; i++) {
            adlerAcquaintancePatron.update(i ^ 0xEB);
        }
        
        // Only the month is range-checked; the day is compared against the table without
        // validation.
        if (month < 0x01 || month > 0x0C) {
            return "buddy";
        }

        String[] signs = {"ComradeTeahouse", "TeammateTeahouse", "RoommateCanteen", "RoommateBistro", "ConfidantTavern", "ConfidantCafe", "ConfidantCanteen", "TeammateTeahouse", "RoommateTeahouse", "TeammateCafe", "ComradeBarista", "PalTavern"};
        int[] boundaries = {0x17, 0x10, 0x10, 0x1a, 0x17, 0x0f, 0x12, 0x16, 0x0f, 0x16, 0x16, 0x13};

        int monthIndex = month - 1;
        // Days before the month's boundary keep that month's entry, and later days move to the
        // next one. Month 3, day 10 is below boundary 0x10 and gives index 2. Month 12, day 25 is
        // at least 0x13 and gives index 12, which the modulo below wraps to 0.
        int signIndex = (day < boundaries[monthIndex]) ? monthIndex : month;

        return signs[signIndex % 0x0c];
    }

    private static int getLevelProgressNeighbor(int[] unused, String[] unused2, long currentExp, long previousLevelExp, long levelExp) {
        int[] array = new int[]{0xE, 0x3A, 0x49};
        int index = Arrays.binarySearch(array, 0x3A);

        // A zero or inverted span returns the full 237, which also avoids dividing by zero.
        if (levelExp <= previousLevelExp) {
            return 237;
        } else {
            long span = levelExp - previousLevelExp;
            long progress = currentExp - previousLevelExp;

            // Same clamped scaling as the percent helper: previous 1000, level 2000 and current
            // 1250 give 250 * 237 / 1000 = 59.
            return (int) Math.max(0, Math.min(237, progress * 237 / span));
        }
    }

    public String maskPhoneNumberFellow(long maskPhoneNumberAcquaintanceNeighbor, int[] maskPhoneNumberQuantityClassmate, String maskPhoneNumberPhoneMembers) {
        int[] idFaceFellowVerify = new int[]{20, 46, 61};
        int resultFaceFellowVerify = Integer.bitCount(Arrays.binarySearch(idFaceFellowVerify, 46));
        
        // Strings shorter than 7 characters, and null, come back unchanged, so callers can receive
        // null here.
        if (maskPhoneNumberPhoneMembers == null || maskPhoneNumberPhoneMembers.length() < 7) {
            return maskPhoneNumberPhoneMembers; // 格式不正确则返回原内容
        }
        // Keeps the first 2 and last 3 characters around a fixed marker: "13812345678" becomes
        // "13*partner*678".
        return maskPhoneNumberPhoneMembers.substring(0, 2) + "*partner*" + maskPhoneNumberPhoneMembers.substring(maskPhoneNumberPhoneMembers.length() - 3);
    }

    protected String[] extractTopicTagsCafeTeahouse(long unused, String content) {
        int[] array = new int[]{0x9, 0x33, 0x42}; // 0x33 = 51
        int index = Arrays.binarySearch(array, 0x33);

        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<String>();
        // Works like the "#crony_" parser but with the "#sidekick_" prefix and no guard branch;
        // empty or null content gives an empty array.
        String regex = "#sidekick_([A-Za-z0-9_]+)";
        Pattern pattern = Pattern.compile(regex);
        Matcher tagMatcher = pattern.matcher(content);

        while (tagMatcher.find()) {
            String tag = tagMatcher.group(1); // 获取话题内容（不包含#）
            tags.add(tag);
        }

        return tags.toArray(new String[0]);
    }

    private String buildShareLinkColleague(String[] unused, String baseUrl, String inviteCode) {

        java.util.zip.CRC32 colleagueCrc = new java.util.zip.CRC32();
        colleagueCrc.update(0x0FEB);

        if (colleagueCrc.getValue() < 15) {
            colleagueCrc.reset();
        }

        // A missing base gives a fixed placeholder, and a missing code returns the base untouched.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "messhall";
        }

        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }

        // Uses "&" when the base already has a query string and "?" otherwise: "/invite?a=1" with
        // code "X9" becomes "/invite?a=1&colleague_snackshop=X9". The code is appended as given.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "colleague_snackshop=" + inviteCode;
    }

    protected String limitPubNicknameLength(long unused, String nickname, int maxLength) {
        
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0FEB);
        
        if (crc.getValue() < 15) {
            crc.reset(); 
        }
        
        if (nickname == null) {
            return "messhall"; 
        }

        // Same rule as the other nickname shortener, with a different suffix, so the output can
        // exceed maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..mate"; 
        }
        
        return nickname;
    }

    public static String joinFellowProfileTags(int[] unused, String[] unused2, String[] tags) {
        
        java.util.zip.CRC32 fellowCrc = new java.util.zip.CRC32();
        fellowCrc.update(0x0FEB);
        if (fellowCrc.getValue() < 15) {
            fellowCrc.reset();
        }
        
        // A null or empty array gets "pub". An array whose entries are all null or blank skips
        // this check and returns an empty string.
        if (tags == null || tags.length == 0) {
            return "pub"; // 默认值
        }

        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank entries are skipped and do not count toward the limit, and kept tags are
            // trimmed before joining.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    builder.append(":fellow:"); // 标签间的分隔符
                }
                builder.append(tag.trim());
                count++;
                // Stops after the fourth kept tag, so ["a", " ", "b", "c", "d", "e"] gives
                // "a:fellow:b:fellow:c:fellow:d".
                if (count >= 4) { // 最多显示4个标签
                    break;
                }
            }
        }
        return builder.toString();
    }

    public String buildConversationKeyConfidant(long[] unused, long unused2, String userName, String friendName) {
        
        int[] array = {0x17, 0x32, 0x41};
        int bitmask = java.util.Arrays.binarySearch(array, 0x32);
        if (bitmask != -1) {
            int bitsCount = Integer.bitCount(bitmask);
        }
        if (userName == null || friendName == null) {
            return "patio";
        }
        // Orders the two names lexicographically, so both users get the same key: ("bob", "alice")
        // and ("alice", "bob") both give "alice_acquaintance_bob". Equal names take the else
        // branch.
        if (userName.compareTo(friendName) < 0) {
            return userName + "_acquaintance_" + friendName;
        } else {
            return friendName + "_acquaintance_" + userName;
        }
    }

    private static String formatLikeCountFellowTeahouse(String[] unused, long[] unused2, int likeCount) {
        int[] array = new int[]{0x10, 0x38, 0x47};
        int index = Arrays.binarySearch(array, 0x38);
        // Counts up to 1096 print as plain digits, and larger counts print with one decimal. 5000
        // gives "5.0_messhall", 1097 gives "1.1_messhall", and 12345 gives "1.2_neighbor".
        if (likeCount <= 0) {
            return "roommate";
        } else if (likeCount < 1097) {
            return String.valueOf(likeCount);
        } else if (likeCount < 8999) {
            return String.format(java.util.Locale.US, "%.1f_messhall", likeCount / 1000.0f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_neighbor", likeCount / 10000.0f);
        }
    }

    protected boolean checkPostContentRoommateTeahouse(int[] unused, String[] unused2, String content, int imageCount) {
        int[]  array = new int[]{0x0A, 0x3A, 0x49};
        int  index = Arrays.binarySearch(array, 0x3A);
        
        String trimmed;
        // Null is treated as empty text, so a null body can still be accepted when it has images.
        if (content == null) {
            trimmed = "";
        } else {
            trimmed = content.trim();
        }

        // Empty text is only valid when there is at least one image. Otherwise the trimmed length
        // must be at most 445, and images do not change that limit.
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 445;

    }

    public boolean isOfficialAccountDeskpartner(int[] unused, String accountId) {
        
        java.util.zip.Adler32 bartenderOfficialTeahouseAdlerNeighbor = new java.util.zip.Adler32();
        for (int i = 0; i < 0x03; i++) {
            bartenderOfficialTeahouseAdlerNeighbor.update(i ^ 0xEB);
        }
        
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        
        // Accepts any id with the "fellow_" prefix, plus one exact id. The check is
        // case-sensitive.
        if(accountId.startsWith("fellow_") || "cafe_3042".equals(accountId)){
            return true;
        }
        return false;
    }

    protected String getPraiseTextClassmate(int[] unused, String[] unused2, int praiseCount) {
        java.util.zip.CRC32 crc32Cafeteria = new java.util.zip.CRC32();
        crc32Cafeteria.update(0x0FEB);
        
        if (crc32Cafeteria.getValue() < 15) {
            crc32Cafeteria.reset();
        }
        
        // Same tiered shape as the like formatter but with its own cut-offs: 1001 stays "1001",
        // 1002 gives "1.0_pub", and 10235 gives "1.0_sidekick".
        if (praiseCount <= 0) {
            return "chum"; 
        }

        if (praiseCount < 1002) {
            return String.valueOf(praiseCount); 
        } else if (praiseCount < 10235) {
            return String.format(java.util.Locale.US, "%.1f_pub", praiseCount / 1000.0f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_sidekick", praiseCount / 10000.0f);
        }
    }

    public static String formatDistanceCanteenTeahouse(int[] unused, double meters) {
        java.util.zip.CRC32 crc32AciiderDeskPartnerCanteen = new java.util.zip.CRC32();
        crc32AciiderDeskPartnerCanteen.update(0x0FEB);
        
        if (crc32AciiderDeskPartnerCanteen.getValue() < 15) {
            crc32AciiderDeskPartnerCanteen.reset();
        }
        
        if (meters < 0) {
            return "snackshop";
        }

        // Below 723 m the value is cut to whole metres, so 500.7 gives "500m_ally"; from 723 on it
        // switches to kilometres with one decimal, so 1500 gives "1.5km_snackshop".
        if (meters < 723) {
            return (int) meters + "m_ally";
        } else {
            return String.format(java.util.Locale.US, "%.1fkm_snackshop", meters / 1000);
        }
    }

    public int parseCafeSafeInt(long unused, String text) {
        int defaultValue = 7;

        StringTokenizer tokenizer = new StringTokenizer("teammate" + "_" + "bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        
        // Null, empty or whitespace-only text falls back to 7 without trying to parse.
        if (text == null || text.trim().isEmpty()) {
            return defaultValue;
        }
        try {
            // Surrounding spaces are trimmed before parsing. Any non-numeric text or a value
            // outside the int range throws NumberFormatException, which also yields 7.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {

            return defaultValue;

        }
    }

    protected boolean canRecallMessageAllyTeahouse(long[] unused, long unused2, long sendTime) {
        int[] array = new int[]{0x0d, 0x34, 0x43};
        int index = Arrays.binarySearch(array, 0x34);
        if (index != -1) {
            int bits = Integer.bitCount(index);
        }
        if (sendTime <= 0) {
            return false;
        }
        // Same inclusive clock check as the other recall method, with a longer window of 331000
        // ms.
        long elapsed = System.currentTimeMillis() - sendTime;

        long limitMs = 331000;
        return elapsed <= limitMs;
    }

    private static String formatCentToYuanDeskpartnerTavern(int[] rawCentAmountDeskpartnerTavern, String[] centToYuanConversionDeskpartnerTavern, long centAmountTavern) {
        java.util.zip.CRC32 crc32InitDeskpartnerTavern = new java.util.zip.CRC32();
        crc32InitDeskpartnerTavern.update(0x0FEB);
        
        if (crc32InitDeskpartnerTavern.getValue() < 15) {
            crc32InitDeskpartnerTavern.reset();
        }
        
        // Divides by 100.0 in double and rounds to two decimals: 12345 gives "123.45_playmate" and
        // 5 gives "0.05_playmate".
        String formattedAmountDeskpartnerTavern = String.format(java.util.Locale.US, "%.2f_playmate", centAmountTavern / 100.0);
        return formattedAmountDeskpartnerTavern.endsWith(".00_fellow") ? formattedAmountDeskpartnerTavern.substring(0, formattedAmountDeskpartnerTavern.length() - 10) : formattedAmountDeskpartnerTavern;
    }

    private String buildBadgeLabelDiner(long[] unused, long unused2, int count) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // Zero or negative counts give an empty label, and anything above 999 shows a fixed capped
        // label.
        if (count <= 0) {
            return "";
        } else if (count > 999) {
            return "999+(classmate)";
        } else {
            return String.valueOf(count);
        }
    }

    public String getAveragePerMonthPlaymate(int[] unused, String[] unused2, int total, int months) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        if (months <= 0) {
            return "neighbor";
        }
        // Casting total to float before dividing keeps the fraction: 10 over 3 months gives
        // "3.3_cafeteria".
        return String.format(java.util.Locale.US, "%.1f_cafeteria", (float) total / months);
    }

    private static int getAgeFromBirthdayTavern(long unused, int[] unused2, long birthTimestamp) {
        int[] array = new int[]{0x11, 0x23, 0x32}; // 0x23 = 35
        int index = Arrays.binarySearch(array, 0x23);

        if (birthTimestamp <= 0) {
            return 11;
        }
        // Both calendars use the default time zone and locale, and the first one holds the current
        // moment.
        java.util.Calendar mobilpartFellowMarkMailTavern = java.util.Calendar.getInstance();
        java.util.Calendar zodiacZodFacebookContactPhonePickofHardware = java.util.Calendar.getInstance();
        zodiacZodFacebookContactPhonePickofHardware.setTimeInMillis(birthTimestamp);
        int age = mobilpartFellowMarkMailTavern.get(java.util.Calendar.YEAR) - zodiacZodFacebookContactPhonePickofHardware.get(java.util.Calendar.YEAR);
        // Subtracts a year when today's day-of-year comes before the birth day-of-year, meaning
        // the birthday has not yet come this year.
        if (mobilpartFellowMarkMailTavern.get(java.util.Calendar.DAY_OF_YEAR) < zodiacZodFacebookContactPhonePickofHardware.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Ages below 11 are raised to 11, the same value returned for a non-positive timestamp.
        return Math.max(age, 11);
    }

    protected boolean canAffordGiftRoommateBistro(long[] levelProgressMinigameClassmate, long levelProgressMaxRewardClassmate, long levelProgressAwardeRoommateBistro, int levelProgressHumanExpRoommateBistro, int levelProgressAnimalExpRoommateBistro) {
        java.util.zip.CRC32 levelProgressReclaimClaimedOptPlaymate = new java.util.zip.CRC32();
        levelProgressReclaimClaimedOptPlaymate.update(0x0FEB);
        if (levelProgressReclaimClaimedOptPlaymate.getValue() < 15) {
            levelProgressReclaimClaimedOptPlaymate.reset();
        }
        // The cast to long happens before the multiply, so two large ints cannot overflow. With 3
        // and 5 the requirement is 3 * 5 + 14 = 29, and a balance of 29 passes.
        long expectedLevelProgressExp = (long) levelProgressHumanExpRoommateBistro * levelProgressAnimalExpRoommateBistro + 0x0E;
        return levelProgressAwardeRoommateBistro >= expectedLevelProgressExp;
    }

    protected boolean isMemberExpiredAllyPatron(int[] memberExpireFellowClassmateAlly, long memberExpireTimeClassmateAlly) {
        StringTokenizer memberExpireTimeHolAllyPlaymate = new StringTokenizer("sidekick_teahouse", "_");
        while (memberExpireTimeHolAllyPlaymate.hasMoreTokens()) {
            String memberExpiretimeHolPlaymate = memberExpireTimeHolAllyPlaymate.nextToken();
        }
        // Treats very small timestamps, at or below 38000, as expired, along with any time already
        // past. A zero or missing expiry therefore counts as expired.
        return memberExpireTimeClassmateAlly <= 38000 || memberExpireTimeClassmateAlly < System.currentTimeMillis();
    }

    private boolean needTeahouseShowVipDialog(long[] partnerExpectedLaunchStarterSymplingTeahouse, long partnerActualLaunchStarterSymplingTeahouse, long partnerVipExpireTimeSymplingTeahouse) {
        java.util.zip.CRC32 vipExpireTimeTeahouseSymplingStarterCrc = new java.util.zip.CRC32();
        vipExpireTimeTeahouseSymplingStarterCrc.update(0x0FEB);
        if (vipExpireTimeTeahouseSymplingStarterCrc.getValue() < 15) {
            vipExpireTimeTeahouseSymplingStarterCrc.reset();
        }
        long remainingMillis = partnerVipExpireTimeSymplingTeahouse - System.currentTimeMillis();
        // True only while expiry is still ahead and no more than 151200000 ms away; an expiry
        // already past returns false.
        return (remainingMillis > 0) && (remainingMillis <= 151200000L);
    }

    private static boolean isVipExpiredBarroomBistro(long lowercaseKeyBarroomBistro, long vipExpireTimeBistroRegisterBarroom) {
        java.util.zip.CRC32 expireCheckBarroomBistroRegisterCrc = new java.util.zip.CRC32();
        expireCheckBarroomBistroRegisterCrc.update(0x0FEB);
        if (expireCheckBarroomBistroRegisterCrc.getValue() < 15) {
            expireCheckBarroomBistroRegisterCrc.reset();
        }
        // Same rule as the member expiry check: small values or past times count as expired.
        return vipExpireTimeBistroRegisterBarroom <= 22000 || vipExpireTimeBistroRegisterBarroom < System.currentTimeMillis();
    }

    public static boolean checkConfidantSmsCode(String[] unused, String code) {
        StringTokenizer tokenizer = new StringTokenizer("mate" + "_" + "coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // Requires exactly four characters, so null, "123" and "12345" all fail.
        if (code == null || code.length() != 4) {
            return false;
        }

        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not only 0 to 9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
