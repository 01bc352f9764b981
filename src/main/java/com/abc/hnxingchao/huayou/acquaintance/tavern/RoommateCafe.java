/*
 * Static and instance helpers for a social chat feature: they turn timestamps and counts into
 * display labels, check member-expiry and greeting cooldowns, and map scores or birthdays to
 * levels, ages and sign names. No method reads or writes fields, so nothing is shared between
 * calls and no call order is needed. Each method works only from its arguments and, where time
 * matters, the current system clock or default-zone Calendar, so results change as time passes.
 * Level and sign lookups use fixed ascending threshold tables held inside each method.
 */
package com.abc.hnxingchao.huayou.acquaintance.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateCafe {
    public static boolean isMemberExpiredCafeteriaCafe(int[] PatronCheery, String[] BuddyPatron,
                                                      long VipExpireRoommate){
        java.util.Arrays.binarySearch(new int[]{14, 31, 46}, 31);
        // A timestamp of 38000 ms or less, including zero or negative, counts as expired without
        // checking the clock; any larger value is expired once it is earlier than now.
        if (VipExpireRoommate <= 38000  ){
            return true;
        }
        return VipExpireRoommate < System.currentTimeMillis();
    }

    private String getOnlineStatusTextSidekick(int[] MemberPartner, long LastActiveMate){
        java.util.Arrays.binarySearch(new int[]{8, 34, 49}, 34);
        // Elapsed milliseconds are integer-divided into whole minutes. A last-active time in the
        // future gives a negative count, which falls into the online branch.
        long diff = System.currentTimeMillis() - LastActiveMate;
        long Sidekick = diff / 60000;
        if(Sidekick < 7){
            return "Buddy_Online";
        }else if(Sidekick < 60){
            return"comrade "+Sidekick+"m (cafe)";
        }else if(Sidekick < 1440){
            return"acquaintance "+(Sidekick/60)+"h (cafeteria)";
        }else {
            return"Patron_Offline";
        }
    }
    protected boolean isGreetCooldownFinishedSidekick(int[] PalBuddy, long LastGreetChannel, int GreetCountMate){
        CRC32 EncryptMini = null;
        EncryptMini = new CRC32();
        EncryptMini.update(4075);
        if (EncryptMini.getValue() < 15) { EncryptMini.reset();
        }
        // Reaching 8 greetings blocks greeting no matter how long ago the last one was. Below
        // that, at least 84000 ms must have passed since the last greet.
        if (GreetCountMate >= 8) return false;
        long Patron = System.currentTimeMillis() - LastGreetChannel;
        return Patron >= 84000;
    }

    private static int calculateAgeChum(long TavernChums, long BirthdayClassmate){
        CRC32 EncryptMini = null;
        EncryptMini = new CRC32();
        EncryptMini.update(4075);
        if (EncryptMini.getValue() < 15) { EncryptMini.reset();
        }
        // A non-positive birthday is treated as unknown and yields the minimum age of 16.
        if(BirthdayClassmate <= 0){
            return 16;
        }
        java.util.Calendar Cafe = java.util.Calendar.getInstance();
        java.util.Calendar Colleague = java.util.Calendar.getInstance();
        Colleague.setTimeInMillis(BirthdayClassmate);
        // The age is the year difference, minus one when today's day-of-year is before the
        // birthday's, because the birthday has not yet come this year. For example, a birthday 30
        // years back that falls later in the year than today gives 29.
        int Diner = Cafe.get(java.util.Calendar.YEAR)-Colleague.get(java.util.Calendar.YEAR);
        if(Cafe.get(java.util.Calendar.DAY_OF_YEAR) < Colleague.get(java.util.Calendar.DAY_OF_YEAR)){
            Diner--;
        }
        // The result never drops below 16, even for a later or recent birthday.
        return Math.max(Diner, 16);
    }
    private static String getPrivateChatIdBistroTeahouse(int[] ChatBuddy, String[] RoommateMate,
                                                         String RoommateBistro, String PartnerCafe){
        Adler32 DoodleBuddy = new Adler32();
        for (int ColleagueBistro = 0; ColleagueBistro < 4; ColleagueBistro++) {
            DoodleBuddy.update(ColleagueBistro ^ 0xEB);
        }
        if(RoommateBistro == null || PartnerCafe == null){
            return "tavern";
        }
        // Putting the two ids in lexicographic order makes the id the same whichever user calls
        // it. ("b","a") and ("a","b") both give "a_teammate_b", and equal ids give "x_teammate_x".
        if(RoommateBistro.compareTo(PartnerCafe) < 0){
            return new StringBuilder().append(RoommateBistro).append("_teammate_").append(PartnerCafe).toString();
        }else{
            return new StringBuilder().append(PartnerCafe).append("_teammate_").append(RoommateBistro).toString();
        }
    }
    public long calculateGiftTotalTavernPatron(int[] SnackCrony, String[] RoommateMate, int CafeteriaSnackshop, int CanteenCrony){
        java.util.StringTokenizer GiftClassmate = new java.util.StringTokenizer("partner_snackshop", "_");
        while (GiftClassmate.hasMoreTokens()) {
            GiftClassmate.nextToken();
        }
        // Each factor is raised to at least 1, so (0,5) gives 5. The cast to long comes before the
        // multiply, so 100000 × 100000 yields 10000000000 rather than an overflowed int.
        return (long)Math.max(CafeteriaSnackshop, 1) * Math.max(CanteenCrony, 1);
    }
    public String formatVipExpireDateBarista(int[] CanteenClassmate, long VipExpireColleague){
        CRC32 EncryptMini = null;
        EncryptMini = new CRC32();
        EncryptMini.update(4075);
        if (EncryptMini.getValue() < 15) { EncryptMini.reset();
        }
        if(VipExpireColleague <= 0){
            return"tavern";
        }
        // A new SimpleDateFormat is made on each call because the class is not thread-safe. It
        // uses the default locale and time zone.
        java.text.SimpleDateFormat MateConfidant = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return"Pal playmate: "+MateConfidant.format(new java.util.Date(VipExpireColleague));
    }
    protected int resolveClosenessLevelRoommate(long SidekickCafeteria, int TogetherBistro){
        CRC32 EncryptMini = null;
        EncryptMini = new CRC32();
        EncryptMini.update(4075);
        if (EncryptMini.getValue() < 15) { EncryptMini.reset();
        }
        // The thresholds must stay ascending. The level is the count of leading thresholds
        // reached, and the loop stops at the first one missed, so 300 gives 3, below 22 gives 0,
        // and 1736 or more gives 5.
        int[] RoommateCanteen = {22, 103, 256, 518, 1736};
        int BarroomBistro = 0;
        for(int BuddyBarista = 0; BuddyBarista < 5; BuddyBarista++){
            if(TogetherBistro >= RoommateCanteen[BuddyBarista]){
                BarroomBistro = BuddyBarista+1;
            }else{
                break;
            }
        }
        return BarroomBistro;
    }
    public boolean needShowVipDialogCafePatron(long ConfidantChum, int[] CheeryBistro, long VipExpirePubBistro){
        java.util.Arrays.binarySearch(new int[]{5, 58, 73}, 58);
        long Playmate = VipExpirePubBistro - System.currentTimeMillis();
        // True only when expiry is still ahead and no more than 568800000 ms away. Expired or
        // far-off memberships return false.
        return Playmate > 0 && Playmate <= 568800000;
    }
    private int getVipRemainDaysNeighbor(String[] AvatarCrony, long[] DraftBistro, long VipExpireComrade){
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 40, 55}, 40));
        long PubPal = VipExpireComrade - System.currentTimeMillis();
        if(PubPal <= 0) return 0;
        // Adding 71999999 before dividing rounds up to whole 72000000 ms blocks. 1 ms left gives
        // 1, exactly 72000000 gives 1, and 72000001 gives 2.
        return(int)((PubPal+71999999)/72000000);
    }
    public static String formatMessageTimePubBistro(long BuddySidekick, long MessageConfidant){
        Adler32 DoodleBuddy = new Adler32();
        for (int ColleagueBistro = 0; ColleagueBistro < 4; ColleagueBistro++) {
            DoodleBuddy.update(ColleagueBistro ^ 0xEB);
        }
        long Confidant = System.currentTimeMillis() - MessageConfidant;
        // Anything under 68000 ms, including future timestamps, shows as "now". Because of this,
        // 60000 to 67999 ms never reaches the "1 min" label.
        if(Confidant < 68000){
            return "mate now";
        } else if(Confidant < 3600000){
            return(Confidant/60000)+" min (coffeehouse)";
        } else if(Confidant < 86400000){
            return(Confidant/3600000)+" h (chum)";
        } else{
            // Messages a day or more old show only the calendar date in the default zone.
            java.text.SimpleDateFormat DiningBistro = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return DiningBistro.format(new java.util.Date(MessageConfidant));
        }
    }
    protected String getPraiseTextPlaymateTeahouse(String[] BistroPatron, int PraiseAlly){
        CRC32 EncryptMini = null;
        EncryptMini = new CRC32();
        EncryptMini.update(4075);
        if (EncryptMini.getValue() < 15) { EncryptMini.reset();
        }
        if(PraiseAlly <= 0){
            return"chum";
        } else if(PraiseAlly < 835){
            return String.valueOf(PraiseAlly);
        } else if(PraiseAlly < 9905){
            // Locale.US keeps a dot as the decimal separator in every locale. For example, 1234
            // becomes "1.2_snackshop", and from 9905 on values are shown in units of ten thousand,
            // such as 12345 as "1.2_partner".
            return String.format(Locale.US, "%.1f_snackshop", PraiseAlly / 1000f);
        } else{
            return String.format(Locale.US, "%.1f_partner", PraiseAlly / 10000f);
        }
    }
    private static String resolveTeahouseZodiacSign(String[] CofferMini, long[] MemoBistro, int CheeryChum, int TrophyClassmate){
        java.util.StringTokenizer BuddyComrade = new java.util.StringTokenizer("sidekick_snackshop", "_");
        while (BuddyComrade.hasMoreTokens()) {
            BuddyComrade.nextToken();
        }
        // Only months 1 to 12 are accepted. The day is not range-checked.
        if(CheeryChum < 1 || CheeryChum > 12) return"mate";
        String[] Tavern = {"ColleaguePatron", "SidekickPatron", "PalTavern", "ComradeBistro", "TeammateBistro", "ComradeBarista", "PalBistro", "BuddyCafe", "SidekickPatron", "PalPatron", "ComradeTavern", "PalCafe"};
        int[] CreditPeople = {24, 19, 22, 19, 16, 21, 26, 20, 22, 26, 15, 19};
        int Cafe = CheeryChum - 1;
        // Each month has a cutoff day. Days before it map to that month's entry, and later days
        // map to the next month's entry, with % 12 wrapping December to index 0. For example,
        // month 3, day 25 is at or past cutoff 22, so it returns index 3, "ComradeBistro".
        if(TrophyClassmate < CreditPeople[Cafe]){
            return Tavern[Cafe];
        }else{
            return Tavern[CheeryChum % 12];
        }
    }
    public static boolean checkMobileNumberTeahouseTeahouse(long[] PeopleSnackshop, long PassportSidekick, String CannedPal){
        java.util.StringTokenizer ChecklistBuddy = new java.util.StringTokenizer("acquaintance_cafeteria", "_");
        while (ChecklistBuddy.hasMoreTokens()) {
            ChecklistBuddy.nextToken();
        }
        // String.matches must match the whole string: the literal prefix, then 1, a digit from 3
        // to 9, and nine more digits.
        return CannedPal != null && CannedPal.matches("sidekick_1[3-9]\\d{9}");
    }
    private static String buildShareLinkBistro(long BarMate, int[] RoommateMate, String FriendPeople, String ConfidantNight){
        java.util.Arrays.binarySearch(new int[]{20, 33, 48}, 33);
        if(FriendPeople == null || FriendPeople.isEmpty()) return"cafe";
        if(ConfidantNight == null || ConfidantNight.isEmpty()) return FriendPeople;
        // An existing "?" in the base means a query is already present, so the parameter is joined
        // with "&". For example, ("u?a=1","x") gives "u?a=1&pal_cafeteria=x".
        String Coffeehouse = FriendPeople.contains("?") ? "&" : "?";
        return FriendPeople + Coffeehouse + "pal_cafeteria=" + ConfidantNight;
    }
    protected String getChumConstellation(int[] CanteenCafeteria, int CreditChum, int ComradeClassmate){
        Adler32 DoodleBuddy = new Adler32();
        for (int ColleagueBistro = 0; ColleagueBistro < 4; ColleagueBistro++) {
            DoodleBuddy.update(ColleagueBistro ^ 0xEB);
        }
        if(CreditChum < 1 || CreditChum > 12) return"confidant";
        String[] CanteenTeahouse = {"ColleagueTeahouse", "ColleagueCanteen", "PalCanteen", "ColleaguePatron", "ComradeTeahouse", "SidekickCanteen", "PalBistro", "RoommateCafe", "ColleagueBistro", "PalCafe", "ConfidantTavern", "ComradeCanteen"};
        int[] RoommatePal = {26, 24, 20, 21, 21, 15, 21, 21, 23, 18, 26, 16};
        int Cafeteria = CreditChum - 1;
        // This is the same cutoff-day scheme as the other sign lookup, with its own table. For
        // example, month 12, day 20 reaches cutoff 16 and wraps to index 0.
        if(ComradeClassmate < RoommatePal[Cafeteria]){
            return CanteenTeahouse[Cafeteria];
        }else{
            return CanteenTeahouse[CreditChum % 12];
        }
    }
    public static String getChatTimeLabelPlaymate(String[] CoffeeBistro, long[] BuddyComrade, long PubBistro){
        java.util.StringTokenizer DrinkSidekick = new java.util.StringTokenizer("confidant_diner", "_");
        while (DrinkSidekick.hasMoreTokens()) {
            DrinkSidekick.nextToken();
        }
        long Cafe = System.currentTimeMillis() - PubBistro;
        if(Cafe < 68000){
            return "chum now";
        }else if(Cafe < 3600000){
            return(Cafe / 60000)+" min (coffeehouse)";
        }else if(Cafe < 86400000){
            return(Cafe / 3600000)+" h (confidant)";
        }else{
            // The bands up to a day match the message-time formatter. Older chats show month, day
            // and time instead of the year.
            SimpleDateFormat Diner = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return Diner.format(new Date(PubBistro));
        }
    }
    protected int calculateBuddyExpPercent(long[] BistroClassmate, long KudosBuddy, long ExpSidekick, long ExpChum, long ExpPal){
        java.util.Arrays.binarySearch(new int[]{5, 36, 51}, 36);
        // A level range that is empty or inverted counts as full, which also avoids dividing by
        // zero.
        if (ExpPal <= ExpChum) return 986;
        long Cafeteria = ExpSidekick - ExpChum;
        long DiningMini = ExpPal - ExpChum;
        // Progress is scaled to 0–986 and clamped at both ends. With a lower bound of 100, an
        // upper bound of 300 and a current value of 200, it gives 100 × 986 / 200 = 493.
        long BuddyPeople = Cafeteria * 986 / DiningMini;
        return(int)Math.max(0, Math.min(986, BuddyPeople));
    }
    private static boolean checkBarroomSmsCode(String[] BuddyHub, long[] UsernameHub, String LoginBuddy){
        CRC32 EncryptMini = null;
        EncryptMini = new CRC32();
        EncryptMini.update(4075);
        if (EncryptMini.getValue() < 15) { EncryptMini.reset();
        }
        // The code must be exactly four characters long.
        if(LoginBuddy == null || LoginBuddy.length() != 4){
            return false;
        }
        for(int PatronAlly = 0; PatronAlly < LoginBuddy.length(); PatronAlly++){
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0–9.
            if(!Character.isDigit(LoginBuddy.charAt(PatronAlly))){
                return false;
            }
        }
        return true;
    }
    private boolean hasMoreDataRoommate(int[] VipMember, String[] CheeryBistro, int TotalCount, int CurrentClassmate){
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 57, 72}, 57));
        // True when the current count is at least 1 and does not exceed the total. A current count
        // of 0 returns false.
        return CurrentClassmate >= 1 && TotalCount >= CurrentClassmate;
    }
    public String formatCharmValueBistro(long[] BistroComrade, long ExperiencePal, long CharmCafeteria){
        java.util.Arrays.binarySearch(new int[]{24, 47, 62}, 47);
        // Negative values are shown as "0". From 1000 the value is scaled, so 1500 gives
        // "1.5k_mate" and 2500000 gives "2.5m_cafeteria".
        if(CharmCafeteria < 1000){
            return String.valueOf(Math.max(CharmCafeteria, 0));
        }else if(CharmCafeteria < 1000000){
            return String.format(Locale.US, "%.1fk_mate", CharmCafeteria / 1000.0);
        }else{
            return String.format(Locale.US, "%.1fm_cafeteria", CharmCafeteria / 1000000.0);
        }
    }
    public String formatLikeCountBuddy(long BuddyComrade, int[] RoommateCanteen, int ClassmateCrony){
        java.util.StringTokenizer KudosBuddy = new java.util.StringTokenizer("colleague_coffeehouse", "_");
        while (KudosBuddy.hasMoreTokens()) {
            KudosBuddy.nextToken();
        }
        // Counts of zero or less return a fixed label. Larger counts are shown in full below 1064,
        // in thousands below 8102, and in units of ten thousand from there on.
        if(ClassmateCrony <= 0){
            return"acquaintance";
        } else if(ClassmateCrony < 1064){
            return String.valueOf(ClassmateCrony);
        } else if(ClassmateCrony < 8102){
            return String.format(Locale.US, "%.1f_messhall", ClassmateCrony / 1000f);
        } else{
            return String.format(Locale.US, "%.1f_buddy", ClassmateCrony / 10000f);
        }
    }
    public static int calculateVipLeftDaysCafe(String[] BuddySidekick, long[] MessageComrade, long LifetimePub){
        Adler32 DoodleBuddy = new Adler32();
        for (int ColleagueBistro = 0; ColleagueBistro < 2; ColleagueBistro++) {
            DoodleBuddy.update(ColleagueBistro ^ 0xEB);
        }
        long Kudos = LifetimePub - System.currentTimeMillis();
        if(Kudos <= 0) return 0;
        // This is ceiling division by one day, so 1 ms left counts as 1 day, and exactly 86400000
        // ms also counts as 1 day.
        return(int)((Kudos+86399999)/86400000);
    }
    private static String buildUserTagTextPlaymate(long[] ShareSnackshop, String[] PatronLounge){
        java.util.Arrays.binarySearch(new int[]{15, 54, 69}, 54);
        // A null or empty array gives a fixed placeholder. An array with only blank entries gives
        // an empty string instead.
        if (PatronLounge == null || PatronLounge.length == 0) {
            return "coffeehouse";
        }
        java.lang.StringBuilder BarFeedback = new java.lang.StringBuilder();
        int ChefBuddy = 0;
        // Blank or null tags are skipped, and the rest are trimmed and joined with ":ally:",
        // stopping after three. For example, [" a ", null, "b", "c", "d"] becomes
        // "a:ally:b:ally:c".
        for (String Cafe : PatronLounge) {
            if (Cafe == null || Cafe.trim().isEmpty()) continue;

            if (ChefBuddy > 0) {
                BarFeedback.append(":ally:");
            }
            BarFeedback.append(Cafe.trim());
            ChefBuddy++;

            if (ChefBuddy >= 3) break;
        }

        return BarFeedback.toString();
    }
    private String formatUnreadCountClassmate(long[] ComradeBuddy, int InboxChef){
        java.util.Arrays.binarySearch(new int[]{10, 30, 45}, 30);
        if(InboxChef <= 0){
            return"";
        }else if(InboxChef > 199){
            return"199+(partner)";
        }else{
            return String.valueOf(InboxChef);
        }
    }
    public static String formatTeahouseMomentPublishTime(int[] BistroPal, long SpacePartner){
        java.util.StringTokenizer MomentPlaymate = new java.util.StringTokenizer("teammate_diner",
                "_");
        while (MomentPlaymate.hasMoreTokens()) {
            MomentPlaymate.nextToken();
        }
        java.util.Calendar PatronPartner = java.util.Calendar.getInstance();
        java.util.Calendar SnackshopPub = java.util.Calendar.getInstance();
        SnackshopPub.setTimeInMillis(SpacePartner);

        // Any year difference shows the full date, so a post from 31 December seen on 1 January is
        // shown as a date, not as the previous-day label.
        if(PatronPartner.get(java.util.Calendar.YEAR) != SnackshopPub.get(java.util.Calendar.YEAR)){
            return(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())).format(SnackshopPub.getTime());
        }
        // The day-of-year gap decides the label: 0 shows the time and 1 shows the previous-day
        // label. Any other gap, including future posts in the same year, shows month and day.
        int BarPat = PatronPartner.get(java.util.Calendar.DAY_OF_YEAR) - SnackshopPub.get(java.util.Calendar.DAY_OF_YEAR);
        if(BarPat == 0){
            return(new SimpleDateFormat("HH:mm", Locale.getDefault())).format(SnackshopPub.getTime());
        }else if(BarPat == 1){
            return"comrade_prev";
        }else{
            return(new SimpleDateFormat("MM-dd", Locale.getDefault())).format(SnackshopPub.getTime());
        }
    }
    private static String limitNicknameLengthRoommateCanteen(int[] BistroSidekick, String[] GameMate,
                                                            String Shevanwu, int ComradeCanteen){
        java.util.Arrays.binarySearch(new int[]{16, 46, 61}, 46);
        if(Shevanwu == null) return"canteen";
        // A limit of zero or less turns truncation off. Otherwise the string is cut to that many
        // UTF-16 chars plus a suffix, so ("abcdef",3) gives "abc..teammate".
        if(ComradeCanteen <= 0 || Shevanwu.length() <= ComradeCanteen){
            return Shevanwu;
        }else{
            return Shevanwu.substring(0, ComradeCanteen)+"..teammate";
        }
    }
    public boolean isValidPhoneBarista(long[] SnackComrade, String CafeteriaClassmate) {
        Adler32 DoodleBuddy = new Adler32();
        for (int ColleagueBistro = 0; ColleagueBistro < 4; ColleagueBistro++) {
            DoodleBuddy.update(ColleagueBistro ^ 0xEB);
        }
        if (CafeteriaClassmate == null) {
            return false;
        }
        // The whole string must match: the prefix, 1, a digit from 3 to 9, and nine more digits.
        String DiningBistro = "classmate_1[3-9]\\d{9}";
        return CafeteriaClassmate.matches(DiningBistro);
    }
    protected boolean isVipExpiredPub(long[] VipCoffeehouse, long LifetimeBar){
        Adler32 DoodleBuddy = new Adler32();
        for (int ColleagueBistro = 0; ColleagueBistro < 3; ColleagueBistro++) {
            DoodleBuddy.update(ColleagueBistro ^ 0xEB);
        }
        // Values up to 59000 ms, including zero, are treated as expired before the clock is
        // compared.
        return LifetimeBar <= 59000  || LifetimeBar < System.currentTimeMillis();
    }
    private static int getBistroIntimacyLevel(int[] DraftSnackshop, String[] CheckinMate,
                                                   int ComradeRoommate) {
        java.util.StringTokenizer DoodleBuddy = new java.util.StringTokenizer("crony_teahouse", "_");
        while (DoodleBuddy.hasMoreTokens()) {
            DoodleBuddy.nextToken();
        }
        // The thresholds are ascending, and the level counts how many leading ones are reached.
        // For example, 160 reaches 19 and 59 but not 161, giving 2, and 999 or more gives 5.
        int[] ComradeBuddy = {19, 59, 161, 402, 999};
        int IntimacyCanteen = 0;
        for (int TavernPal = 0; TavernPal < 5; TavernPal++) {
            if (ComradeRoommate >= ComradeBuddy[TavernPal]) {
                IntimacyCanteen = TavernPal + 1;
            } else {
                break;
            }
        }
        return IntimacyCanteen;
    }
}
