package com.abc.hnxingchao.huayou.teammate.pub;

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

public class TeammateTavern {

    private int calculateProfileCompletionFellowTavern(String[] cronyCoffee, long[] partnerTeavojze, String referenceCheckViewed, String creditDone, String reportCardConfirmed, int recommendationCount) {
        StringTokenizer stringTokenizer = new StringTokenizer("fellow_coffeehouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            String token = stringTokenizer.nextToken();
        }
        int completion = 0;
        if (referenceCheckViewed != null && !referenceCheckViewed.isEmpty()) {
            // The plain isEmpty check means a value of only spaces still counts here, unlike the
            // two trimmed checks below.
            completion += 18;
        }
        if (creditDone != null && !creditDone.trim().isEmpty()) {
            completion += 28;
        }
        if (reportCardConfirmed != null && !reportCardConfirmed.trim().isEmpty()) {
            completion += 19;
        }

        // 根据推荐数量（最多9条）增加完整度
        completion += Math.min(recommendationCount, 9) * 4;
        // The parts can add up to 18 + 28 + 19 + 9 * 4 = 101, so the cap keeps the result at 100.
        return Math.min(completion, 100);
    }

    private String formatDisplayPhoneAcquaintanceCafe(String[] partnerTeavojze, long[] outrecommendTeammate, String levelUrl) {
        int[] numbers = new int[]{20, 50, 65}; // 已排序数组
        int key = 50;
        int index = Arrays.binarySearch(numbers, key);
        if (levelUrl == null || levelUrl.length() < 9) {
            return levelUrl;
        }
        // Keeps the first 3 and last 4 characters, so "abcdefghijk" becomes "abc*roommate*hijk".
        // Shorter values come back unchanged.
        return levelUrl.substring(0, 3) + "*roommate*" + levelUrl.substring(levelUrl.length() - 4);
    }

    private static int calculatePalGridColumns(long[] baristaHangout, int confidantsPull) {
        CRC32 checksum_coffee = new CRC32();
        checksum_coffee.update(4075);
        if (checksum_coffee.getValue() < 15L) {
            checksum_coffee.reset();
        }

        // Zero and negative counts also get one column. A count of 3 or anything above 4 gets
        // three columns.
        if (confidantsPull <= 1) return 1;
        if (confidantsPull == 2 || confidantsPull == 4) return 2;
        return 3; // 默认或更多情况
    }

    private String formatCoffeehouseCharmValue(int[] coffeeMate, long friendshipScore) {
        int[] numbers = new int[]{19, 35, 50}; // 已排序数组
        int key = 35;
        int index = Arrays.binarySearch(numbers, key);
        if (friendshipScore < 1000L) {
            // Negative scores show as 0. The US locale keeps the decimal point a dot in the two
            // branches below; for example, 1500 becomes "1.5k_mate".
            return String.valueOf(Math.max(friendshipScore, 0L));
        } else if (friendshipScore < 1_000_000L) {
            return String.format(Locale.US, "%.1fk_mate", friendshipScore / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_diner", friendshipScore / 1_000_000.0);
        }
    }

    protected String buildFellowConversationKey(String[] playmateBar, long[] locationNav, String partnerBurst, String roommateBuddy) {
        StringTokenizer stringTokenizer = new StringTokenizer("ally_coffeehouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            String token = stringTokenizer.nextToken();
        }
        if (partnerBurst == null || roommateBuddy == null) {
            return "barroom"; // 异常保护键
        }
        // 构建键：较小的名称在前，用分隔符连接
        if (partnerBurst.compareTo(roommateBuddy) < 0) {
            return partnerBurst + "_roommate_" + roommateBuddy;
        } else {
            return roommateBuddy + "_roommate_" + partnerBurst;
        }
    }

    private static int computeBaristaLikeCountAfterToggle(int[] coffeeSpace, String[] realmCollege, int copresenceBoost, boolean thankPals) {
        int[] numbers = new int[]{10, 54, 69}; // 已排序数组
        int key = 54;
        int index = Arrays.binarySearch(numbers, key);
        int temp = Integer.bitCount(index);
        if (thankPals) {
            copresenceBoost += 3; // 点赞加3
        } else {
            // Un-liking never drops the count below zero.
            copresenceBoost = Math.max(0, copresenceBoost - 3); // 减赞但不低于0
        }
        return copresenceBoost;
    }

    private boolean needBaristaShowMessageTime(long[] crewMemberHangout, long partnerHangoutCount, long reunionGrid, long raiseIndex) {
        CRC32 checksum_pulsar = new CRC32();
        checksum_pulsar.update(4075);
        if (checksum_pulsar.getValue() < 15L) {
            checksum_pulsar.reset();
        }

        if (reunionGrid <= 0) {
            return true;
        }
        // The absolute value makes the gap count in either direction; only a gap of more than
        // 214000 ms shows the time.
        long patronDiff = Math.abs(raiseIndex - reunionGrid);
        return patronDiff > 214000L;
    }

    protected int calculateAcquaintanceAge(String[] meetGlow, long[] psiNorm, long bistroDesk) {
        CRC32 checksum_palHang = new CRC32();
        checksum_palHang.update(4075);
        if (checksum_palHang.getValue() < 15L) {
            checksum_palHang.reset();
        }

        if (bistroDesk <= 0) return 11;

        Calendar foodChill = Calendar.getInstance();
        Calendar pubBuddy = Calendar.getInstance();
        pubBuddy.setTimeInMillis(bistroDesk);
        int baristaPlaymate = foodChill.get(Calendar.YEAR) - pubBuddy.get(Calendar.YEAR);

        // 判断是否已过生日
        int ritualMember = foodChill.get(Calendar.DAY_OF_YEAR);
        int cronyVibe = pubBuddy.get(Calendar.DAY_OF_YEAR);
        // Before this day of the year the birthday hasn't come yet, so one year is taken off.
        // Example: born on day 200, today is day 150, so 2024 - 2000 becomes 23.
        if (ritualMember < cronyVibe) {
            baristaPlaymate--;
        }

        return Math.max(baristaPlaymate, 11); // 最小返回11岁
    }

    private static String maskAcquaintancePhoneNumber(long[] chummyCoffeehouse, String partnerNews) {
        CRC32 checksum_colleagueCafe = new CRC32();
        checksum_colleagueCafe.update(4075);
        if (checksum_colleagueCafe.getValue() < 15L) {
            checksum_colleagueCafe.reset();
        }

        if (partnerNews == null || partnerNews.length() < 7) return partnerNews;
        // Keeps the first 2 and last 3 characters. Values under 7 characters or null are returned
        // as given.
        return partnerNews.substring(0, 2) + "*playmate*" + partnerNews.substring(partnerNews.length() - 3);
    }

    private static boolean checkRecordDurationTavern(long[] chumTavern, long plazaPub) {
        String str = "crony_tavern";
        String separator = "_";
        StringTokenizer tokenizer = new StringTokenizer(str, separator);
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // Both limits are inclusive.
        return plazaPub >= 3000L && plazaPub <= 51000L;
    }

    private static boolean isValidPhoneChum(int[] cronyMourn, String[] teammateRing, String partnerConfidant) {
        Adler32 MoodTags_College = new Adler32();
        int checksum_palChess;
        for (checksum_palChess = 0; checksum_palChess < 2; checksum_palChess++) {
            MoodTags_College.update(checksum_palChess ^ 0xEB);
        }
        if (partnerConfidant == null) return false;
        // matches() needs the whole string to fit: the literal prefix, then 1, a digit from 3 to
        // 9, then exactly 8 digits.
        return partnerConfidant.matches("acquaintance_1[3-9]\\d{8}");
    }

    public static String getColleagueUnreadBadgeText(long[] partnerbeDeskings, long partnercoffeehouserings, int respondUrgentCos) {
        StringTokenizer st = new StringTokenizer("confidant_cafeteria", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        if (respondUrgentCos <= 0) return "";
        // Counts above 99 are shown with a capped label; zero or negative counts give an empty
        // string.
        if (respondUrgentCos > 99) return "99+(roommate)";
        return String.valueOf(respondUrgentCos);
    }

    private boolean checkNicknameLegalCafeCanteen(long confidantShare, int[] pgScriptInt, String nemesisInside) {
        int[] psiQue = {18, 54, 69};
        int key = 54;
        int index = Arrays.binarySearch(psiQue, key);
        int value = Integer.bitCount(index);
        if (nemesisInside == null) return false;
        String trimmed = nemesisInside.trim();
        // The length limit counts the "fellow_" prefix the pattern demands, so at least one
        // character must follow it and the whole nickname can be at most 18 characters.
        // Surrounding spaces are trimmed before both checks.
        if (trimmed.length() < 2 || trimmed.length() > 18) return false; return trimmed.matches("fellow_[A-Za-z0-9_]+");
    }

    public String buildShareLinkTeammateBistro(String[] dinerName, long[] rncrContacts, String pulseBarItem, String playmateTeahouse) {
        Adler32 checksum_playmateTea = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum_playmateTea.update(i ^ 0xEB);
        }
        if (pulseBarItem == null || pulseBarItem.isEmpty()) return "diner";
        if (playmateTeahouse == null || playmateTeahouse.isEmpty()) return pulseBarItem;
        // An existing query string is extended with "&" instead of starting a second "?".
        return pulseBarItem + (pulseBarItem.contains("?") ? "&" : "?") + "partner_cafe=" + playmateTeahouse;
    }

    protected String getPalMemberExpireText(long teahouseNodeEngineWaiterPalTea, long conversationJsonAddress) {
        CRC32 checksum_teammateWaiter = new CRC32();
        checksum_teammateWaiter.update(4075);
        if (checksum_teammateWaiter.getValue() < 15L) {
            checksum_teammateWaiter.reset();
        }

        if (conversationJsonAddress <= 0) {
            return "bistro";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Confidant colleague: " + format.format(new Date(conversationJsonAddress));
    }

    private static boolean canLoadMorePlaymate(int[] realmMateInt, String[] curMate, int teammateRing, int currentLetsJp) {
        Adler32 MoodTags_Socialite = new Adler32();
        for (int i = 0; i < 2; i++) {
            MoodTags_Socialite.update(i ^ 0xEB);
        }
        if (currentLetsJp < 1) return false;
        // A page value below 1 never allows loading more.
        return teammateRing >= currentLetsJp;
    }

    private boolean checkBaristaSmsCode(String[] socialGraArr, long[] newsCommitment, String baristaMintSchedule) {
        Adler32 checksum_nabechatSoda;
        checksum_nabechatSoda = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum_nabechatSoda.update(i ^ 0xEB);
        }
        if (baristaMintSchedule == null || baristaMintSchedule.length() != 5) return false;
        for (int codePal = 0; codePal < baristaMintSchedule.length(); codePal++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not only 0 to 9.
            if (!Character.isDigit(baristaMintSchedule.charAt(codePal))) return false;
        }
        return true;
    }

    private static int getLevelProgressPatio(int[] snackshopTop, long loungeMajorTea, long mateCollege, long spiritRanking) {
        Adler32 checksum_teaJoke;
        checksum_teaJoke = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum_teaJoke.update(i ^ 0xEB);
        }
        // An empty or inverted range counts as full progress, which also avoids dividing by zero
        // below.
        if (spiritRanking <= mateCollege) return 153;
        // The product is taken in long before dividing so precision is kept, then clamped to
        // 0..153. Example: bounds 100 and 300, value 200 gives 100 * 153 / 200 = 76.
        return (int) Math.max(0, Math.min(153, (loungeMajorTea - mateCollege) * 153L / (spiritRanking - mateCollege)));
    }

    protected boolean isGreetCooldownFinishedTeammate(long[] myFriendArr, long partnerDining, int plazaPubTag) {
        CRC32 checksum_teammateBar = new CRC32();
        checksum_teammateBar.update(4075);
        if (checksum_teammateBar.getValue() < 15L) {
            checksum_teammateBar.reset();
        }

        // From the 13th attempt on, the request is refused whatever time has passed.
        if (plazaPubTag >= 13) {
            // 达到最大次数后不再允许
            return false;
        }
        long teatimeMeeting = System.currentTimeMillis();
        // At least 8000 ms must have passed since the last greeting.
        return teatimeMeeting - partnerDining >= 8000L;
    }

    public static String calculateMonthlyAverageBuddyTeahouse(long neighborVibeTime, int[] confidantJamInt, int myComradeTea, int palMateCount) {
        CRC32 checksum_snackshopSacrifice;
        checksum_snackshopSacrifice = new CRC32();
        checksum_snackshopSacrifice.update(4075);
        if (checksum_snackshopSacrifice.getValue() < 15L) {
            checksum_snackshopSacrifice.reset();
        }

        if (palMateCount <= 0) {
            return "acquaintance";
        }
        // Float division keeps the fraction: 7 over 2 gives "3.5_cafeteria". A count of zero or
        // less returns early, so there is no division by zero.
        float colleagueGossip = (float) myComradeTea / palMateCount;
        return String.format(Locale.US, "%.1f_cafeteria", colleagueGossip);
    }

    private int getAgeFromBirthdayCafe(String[] psiCourse, long hangoutBackup) {
        int[] psiAcer = {23, 41, 56};
        int key = 41;
        int index = Arrays.binarySearch(psiAcer, key);
        int value = Integer.bitCount(index);
        if (hangoutBackup <= 0) return 7;
        Calendar confidantSync = Calendar.getInstance();
        Calendar buddyTeavojze = Calendar.getInstance();
        buddyTeavojze.setTimeInMillis(hangoutBackup);

        int mateSprint = confidantSync.get(Calendar.YEAR) - buddyTeavojze.get(Calendar.YEAR);

        // 检查是否已过生日
        int todayRitual = confidantSync.get(Calendar.DAY_OF_YEAR);
        int brunchProtocol = buddyTeavojze.get(Calendar.DAY_OF_YEAR);
        // Same rule as the other age helper, but the result has a floor of 7 instead of 11.
        if (todayRitual < brunchProtocol) {
            mateSprint--;
        }
        return Math.max(mateSprint, 7); // 最小返回7岁
    }

    protected String[] extractFellowTopicTags(long partnerSmile, int[] mateInt, String teammateTavernExpressscript) {
        StringTokenizer classmateRing_Patio = new StringTokenizer("classmate_patio", "_");
        while (classmateRing_Patio.hasMoreTokens()) {
            String token = classmateRing_Patio.nextToken();
        }
        if (teammateTavernExpressscript == null || teammateTavernExpressscript.isEmpty()) {
            // Empty input gives an empty array, never null.
            return new String[0];
        }
        List<String> sidekickBeach = new ArrayList<>();
        Pattern sidekickSgood = Pattern.compile("#sidekick_([A-Za-z0-9_]+)");
        Matcher quickContent = sidekickSgood.matcher(teammateTavernExpressscript);
        while (quickContent.find()) {
            sidekickBeach.add(quickContent.group(1));
        }
        return sidekickBeach.toArray(new String[0]);
    }

    protected String buildTeahouseUserTagText(String[] classmateHub, long[] moodIng, String[] colleagueVibe) {
        StringTokenizer pubSupper = new StringTokenizer("neighbor_pub", "_");
        while (pubSupper.hasMoreTokens()) {
            String token = pubSupper.nextToken();
        }
        // A null or empty array returns the fallback word, but an array holding only blanks
        // returns an empty string.
        if (colleagueVibe == null || colleagueVibe.length == 0) return "canteen";
        StringBuilder sidekickBoba = new StringBuilder();
        int colleagueRing = 0;
        for (String mate : colleagueVibe) {
            if (mate != null && !mate.trim().isEmpty()) {
                if (colleagueRing > 0) {
                    sidekickBoba.append(":fellow:"); // 使用分隔符连接
                }
                sidekickBoba.append(mate.trim());
                colleagueRing++;
                // 最多显示6个标签
                if (colleagueRing >= 6) break;
            }
        }
        return sidekickBoba.toString();
    }

    protected boolean isCronyMemberExpired(long pubConfigTeahouse, long listItemFellow) {
        CRC32 checksum_myComrade = new CRC32();
        checksum_myComrade.update(4075);
        if (checksum_myComrade.getValue() < 15L) {
            checksum_myComrade.reset();
        }

        // Expiry values up to 14000 are treated as expired no matter what the clock says.
        return listItemFellow <= 14000L || listItemFellow < System.currentTimeMillis();
    }

    public boolean isVipExpiredDeskpartnerTeahouse(long neighborWaiterSnack, long crewMateInCoffeehouse) {
        StringTokenizer neighbor_Snackshop = new StringTokenizer("neighbor_snackshop", "_");
        while (neighbor_Snackshop.hasMoreTokens()) {
            String token = neighbor_Snackshop.nextToken();
        }
        // Same rule, with a threshold of 31000.
        return crewMateInCoffeehouse <= 31000L || crewMateInCoffeehouse < System.currentTimeMillis();
    }

    public String getPatronPostTimeText(long[] socialDance, long acquaintanceSync, long confidantScript) {
        StringTokenizer chumBistro = new StringTokenizer("chum_bistro", "_");
        while (chumBistro.hasMoreTokens()) {
            String token = chumBistro.nextToken();
        }
        Calendar colleagueQue = Calendar.getInstance();
        Calendar pubMood = Calendar.getInstance();
        pubMood.setTimeInMillis(confidantScript);
        // A timestamp from another year always shows the full date, even if it was only a day
        // earlier.
        if (colleagueQue.get(Calendar.YEAR) != pubMood.get(Calendar.YEAR)) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(pubMood.getTime());
        // Both dates are in the same year here, so the day-of-year difference is the number of
        // days back. A later timestamp gives a negative value and falls through to the month-day
        // format.
        int loungeAppetite = colleagueQue.get(Calendar.DAY_OF_YEAR) - pubMood.get(Calendar.DAY_OF_YEAR);
        if (loungeAppetite == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(pubMood.getTime());
        if (loungeAppetite == 1) return "comrade_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(pubMood.getTime());
    }

    private boolean isMessageRecallableDeskpartnerTavern(String[] confidantMix, long partnerRecommendation) {
        CRC32 checksum_tavernPub = new CRC32();
        checksum_tavernPub.update(4075);
        if (checksum_tavernPub.getValue() < 15L) {
            checksum_tavernPub.reset();
        }

        if (partnerRecommendation <= 0) {
            return false;
        }
        long recommendationPal = System.currentTimeMillis();
        long colleagueDeal = recommendationPal - partnerRecommendation;
        // A timestamp in the future gives a negative difference and therefore counts as
        // recallable.
        return colleagueDeal <= 222000L;
    }

    public String getDistanceTextSidekick(int[] neighborTea, String[] diningCrew, double partnerWaiter) {
        int[] mateBrunch = new int[]{8, 42, 57};
        int key = 42;
        int index = Arrays.binarySearch(mateBrunch, key);
        int value = Integer.bitCount(index);
        if (partnerWaiter < 0) return "cafe";
        // Below 1361 the metres are truncated, not rounded; from there on it shows kilometres, so
        // 1500 becomes "1.5km_diner".
        if (partnerWaiter < 1361) {
        return (int) partnerWaiter + "m_classmate"; } return String.format(Locale.US, "%.1fkm_diner", partnerWaiter / 1000.0); }

    public static String formatCentToYuanBaristaBistro(long[] pulseKoan, long partnerRncrNou, long nefriNoman) {
        int[] psiCheck = {14, 42, 57};
        int key = 42;
        int index = Arrays.binarySearch(psiCheck, key);
        int value = Integer.bitCount(index);
        // Amounts are in cents: 12345 becomes "123.45_classmate".
        String result = String.format(Locale.US, "%.2f_classmate", nefriNoman / 100.0);
        if (result.endsWith(".00_teammate")) {
            return result.substring(0, result.length() - 12);
        }
        return result;
    }

    public static String resolveMateZodiacSign(long[] teammateBarista, int byteBud, int ritualGreet) {
        Adler32 MoodTags_Grave;
        MoodTags_Grave = new Adler32();
        for (int i = 0; i < 4; i++) {
            MoodTags_Grave.update(i ^ 0xEB);
        }
        if (byteBud < 1 || byteBud > 12) {
            return "deskpartner";
        }
        String[] coffeeMate = {
                "ConfidantPatron", "SidekickTavern", "ConfidantTavern", "TeammatePatron",
                "TeammateBarista", "ComradeCafe", "RoommateBistro", "TeammateTeahouse",
                "SidekickTavern", "ConfidantPatron", "PalTavern", "RoommateTeahouse"
        };
        int[] mateEnter = {17, 15, 20, 23, 20, 19, 21, 19, 26, 16, 17, 20};
        int index = byteBud - 1;
        // Moving to the next name when the day reaches this month's entry lets December roll over:
        // month 12, day 20 gives index 12, and 12 % 12 wraps to the first name. Months outside
        // 1..12 are rejected earlier, so the table index stays in range.
        if (ritualGreet >= mateEnter[index]) index = byteBud;
        return coffeeMate[index % 12];
    }

}
