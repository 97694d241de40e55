/*
 * Maps each named dimension resource to an int identifier, inside one holder class that cannot be
 * instantiated. The fields are listed in the text order of their names, and their values rise in
 * that same order, so dp10 (2131165339) comes before dp100 (2131165340), and dp100 comes before
 * dp11 (2131165350). Each value is an identifier, not a length, so code that needs the size must
 * look it up through the platform's resources. Every field is a static final int set from a
 * literal, so Java copies the value into callers when they compile, and changing it here does not
 * update code that is already compiled.
 */
package com.ixlatro.scorelib;

public final class R$dimen {
    /**
     * This is the smallest identifier in the class, 2131165337. It sorts first because 0 comes
     * before 1 as the third character of the name.
     */
    public static final int dp0_5 = 2131165337;
    public static final int dp1 = 2131165338;
    /**
     * dp10 sits right after dp1 (2131165338, then 2131165339) and right before dp100, because the
     * order is by text, not by number. A larger number in a name does not mean a larger or
     * adjacent identifier.
     */
    public static final int dp10 = 2131165339;
    public static final int dp100 = 2131165340;
    public static final int dp101 = 2131165341;
    public static final int dp102 = 2131165342;
    public static final int dp103 = 2131165343;
    public static final int dp104 = 2131165344;
    /**
     * The values skip 2131165345 between dp104 and dp106, so the identifiers here are not
     * consecutive, and no field can be reached by adding a fixed offset to another.
     */
    public static final int dp106 = 2131165346;
    public static final int dp107 = 2131165347;
    public static final int dp108 = 2131165348;
    public static final int dp109 = 2131165349;
    public static final int dp11 = 2131165350;
    public static final int dp110 = 2131165351;
    public static final int dp111 = 2131165352;
    /**
     * dp113 follows dp111 (2131165352), and 2131165353 belongs to no field in this class.
     */
    public static final int dp113 = 2131165354;
    public static final int dp115 = 2131165356;
    public static final int dp116 = 2131165357;
    public static final int dp117 = 2131165358;
    /**
     * dp12 is 2131165361, three above dp117 (2131165358), and the two values between them are not
     * used here. dp12 comes after every dp1xx name because "dp12" sorts after "dp117".
     */
    public static final int dp12 = 2131165361;
    public static final int dp120 = 2131165362;
    public static final int dp121 = 2131165363;
    public static final int dp122 = 2131165364;
    public static final int dp123 = 2131165365;
    public static final int dp125 = 2131165367;
    public static final int dp126 = 2131165368;
    public static final int dp129 = 2131165371;
    /**
     * dp13 (2131165372) comes right after dp129 (2131165371), even though their numbers are far
     * apart.
     */
    public static final int dp13 = 2131165372;
    public static final int dp130 = 2131165373;
    public static final int dp131 = 2131165374;
    public static final int dp132 = 2131165375;
    public static final int dp133 = 2131165376;
    public static final int dp134 = 2131165377;
    public static final int dp135 = 2131165378;
    public static final int dp136 = 2131165379;
    public static final int dp138 = 2131165381;
    public static final int dp139 = 2131165382;
    public static final int dp14 = 2131165383;
    public static final int dp140 = 2131165384;
    public static final int dp141 = 2131165385;
    public static final int dp143 = 2131165387;
    public static final int dp145 = 2131165389;
    /**
     * dp15 (2131165394) is five above dp145 (2131165389), a wider gap than between most of its
     * neighbours.
     */
    public static final int dp15 = 2131165394;
    public static final int dp150 = 2131165395;
    public static final int dp152 = 2131165397;
    public static final int dp153 = 2131165398;
    public static final int dp154 = 2131165399;
    public static final int dp155 = 2131165400;
    public static final int dp157 = 2131165402;
    public static final int dp159 = 2131165404;
    public static final int dp16 = 2131165405;
    public static final int dp160 = 2131165406;
    public static final int dp161 = 2131165407;
    public static final int dp162 = 2131165408;
    public static final int dp163 = 2131165409;
    public static final int dp165 = 2131165411;
    public static final int dp168 = 2131165414;
    public static final int dp17 = 2131165416;
    public static final int dp170 = 2131165417;
    public static final int dp171 = 2131165418;
    public static final int dp172 = 2131165419;
    public static final int dp175 = 2131165422;
    public static final int dp176 = 2131165423;
    public static final int dp177 = 2131165424;
    public static final int dp178 = 2131165425;
    public static final int dp179 = 2131165426;
    public static final int dp18 = 2131165427;
    public static final int dp180 = 2131165428;
    public static final int dp182 = 2131165430;
    public static final int dp185 = 2131165433;
    public static final int dp187 = 2131165435;
    public static final int dp189 = 2131165437;
    public static final int dp19 = 2131165438;
    public static final int dp190 = 2131165439;
    public static final int dp195 = 2131165444;
    public static final int dp196 = 2131165445;
    public static final int dp197 = 2131165446;
    public static final int dp198 = 2131165447;
    /**
     * dp2 (2131165449) follows dp198 (2131165447) and skips 2131165448, because "dp2" sorts after
     * every dp1 name.
     */
    public static final int dp2 = 2131165449;
    public static final int dp20 = 2131165450;
    public static final int dp200 = 2131165451;
    public static final int dp201 = 2131165452;
    public static final int dp202 = 2131165453;
    public static final int dp204 = 2131165455;
    public static final int dp205 = 2131165456;
    public static final int dp206 = 2131165457;
    public static final int dp207 = 2131165458;
    public static final int dp208 = 2131165459;
    public static final int dp209 = 2131165460;
    public static final int dp21 = 2131165461;
    public static final int dp210 = 2131165462;
    public static final int dp212 = 2131165464;
    public static final int dp213 = 2131165465;
    public static final int dp214 = 2131165466;
    public static final int dp215 = 2131165467;
    public static final int dp216 = 2131165468;
    public static final int dp217 = 2131165469;
    public static final int dp218 = 2131165470;
    public static final int dp22 = 2131165472;
    public static final int dp220 = 2131165473;
    public static final int dp221 = 2131165474;
    public static final int dp223 = 2131165476;
    public static final int dp225 = 2131165478;
    public static final int dp226 = 2131165479;
    public static final int dp228 = 2131165481;
    public static final int dp23 = 2131165483;
    public static final int dp230 = 2131165484;
    public static final int dp231 = 2131165485;
    public static final int dp233 = 2131165487;
    public static final int dp234 = 2131165488;
    public static final int dp235 = 2131165489;
    public static final int dp238 = 2131165492;
    public static final int dp239 = 2131165493;
    public static final int dp24 = 2131165494;
    public static final int dp240 = 2131165495;
    public static final int dp241 = 2131165496;
    public static final int dp242 = 2131165497;
    public static final int dp244 = 2131165499;
    public static final int dp245 = 2131165500;
    public static final int dp246 = 2131165501;
    public static final int dp248 = 2131165503;
    public static final int dp25 = 2131165505;
    public static final int dp250 = 2131165506;
    public static final int dp252 = 2131165508;
    public static final int dp253 = 2131165509;
    public static final int dp254 = 2131165510;
    public static final int dp255 = 2131165511;
    public static final int dp257 = 2131165513;
    public static final int dp26 = 2131165516;
    public static final int dp260 = 2131165517;
    public static final int dp264 = 2131165521;
    public static final int dp265 = 2131165522;
    public static final int dp266 = 2131165523;
    public static final int dp269 = 2131165526;
    public static final int dp27 = 2131165527;
    public static final int dp270 = 2131165528;
    public static final int dp273 = 2131165531;
    public static final int dp275 = 2131165533;
    public static final int dp277 = 2131165535;
    public static final int dp278 = 2131165536;
    public static final int dp28 = 2131165538;
    public static final int dp284 = 2131165543;
    public static final int dp29 = 2131165549;
    public static final int dp295 = 2131165555;
    public static final int dp297 = 2131165557;
    public static final int dp298 = 2131165558;
    /**
     * dp3 (2131165560) follows dp298 (2131165558) in the same text order, skipping one value.
     */
    public static final int dp3 = 2131165560;
    public static final int dp30 = 2131165561;
    public static final int dp300 = 2131165562;
    public static final int dp307 = 2131165569;
    public static final int dp308 = 2131165570;
    public static final int dp309 = 2131165571;
    public static final int dp31 = 2131165572;
    public static final int dp310 = 2131165573;
    public static final int dp311 = 2131165574;
    public static final int dp315 = 2131165578;
    public static final int dp316 = 2131165579;
    public static final int dp32 = 2131165583;
    public static final int dp323 = 2131165587;
    public static final int dp325 = 2131165589;
    public static final int dp329 = 2131165593;
    public static final int dp33 = 2131165594;
    public static final int dp330 = 2131165595;
    public static final int dp333 = 2131165598;
    public static final int dp336 = 2131165601;
    public static final int dp339 = 2131165604;
    public static final int dp34 = 2131165605;
    public static final int dp340 = 2131165606;
    public static final int dp346 = 2131165612;
    public static final int dp35 = 2131165616;
    public static final int dp350 = 2131165617;
    public static final int dp358 = 2131165625;
    public static final int dp36 = 2131165627;
    public static final int dp360 = 2131165628;
    public static final int dp361 = 2131165629;
    public static final int dp367 = 2131165635;
    public static final int dp37 = 2131165638;
    public static final int dp375 = 2131165644;
    public static final int dp38 = 2131165649;
    public static final int dp383 = 2131165653;
    public static final int dp39 = 2131165660;
    /**
     * dp4 is 2131165671, eleven above dp39 (2131165660), which is the first of several wider steps
     * in this part of the block.
     */
    public static final int dp4 = 2131165671;
    public static final int dp40 = 2131165672;
    /**
     * dp400 (2131165673) sits one above dp40 and ten below dp41, so three-digit names fill part of
     * the space between two-digit ones.
     */
    public static final int dp400 = 2131165673;
    /**
     * dp41 (2131165683) is eleven above dp40 (2131165672). That same step of eleven holds from
     * each two-digit name to the next one, through dp67 (2131165971). For example, dp50 is
     * 2131165783 and dp51 is 2131165794.
     */
    public static final int dp41 = 2131165683;
    public static final int dp415 = 2131165689;
    public static final int dp416 = 2131165690;
    public static final int dp418 = 2131165692;
    public static final int dp42 = 2131165694;
    public static final int dp43 = 2131165705;
    public static final int dp433 = 2131165709;
    public static final int dp435 = 2131165711;
    public static final int dp44 = 2131165716;
    public static final int dp440 = 2131165717;
    public static final int dp45 = 2131165727;
    public static final int dp450 = 2131165728;
    public static final int dp46 = 2131165738;
    public static final int dp47 = 2131165749;
    public static final int dp476 = 2131165756;
    public static final int dp48 = 2131165760;
    public static final int dp49 = 2131165771;
    public static final int dp5 = 2131165782;
    public static final int dp50 = 2131165783;
    public static final int dp500 = 2131165784;
    public static final int dp505 = 2131165789;
    public static final int dp51 = 2131165794;
    public static final int dp52 = 2131165805;
    public static final int dp527 = 2131165813;
    public static final int dp53 = 2131165816;
    public static final int dp54 = 2131165827;
    public static final int dp55 = 2131165838;
    public static final int dp550 = 2131165839;
    public static final int dp56 = 2131165849;
    public static final int dp563 = 2131165853;
    public static final int dp57 = 2131165860;
    public static final int dp58 = 2131165871;
    public static final int dp59 = 2131165882;
    public static final int dp6 = 2131165893;
    public static final int dp60 = 2131165894;
    public static final int dp600 = 2131165895;
    public static final int dp61 = 2131165905;
    public static final int dp62 = 2131165916;
    public static final int dp63 = 2131165927;
    public static final int dp64 = 2131165938;
    public static final int dp65 = 2131165949;
    public static final int dp66 = 2131165960;
    public static final int dp67 = 2131165971;
    /**
     * dp7 is 2131166004, thirty-three above dp67. After it the steps shrink back to one or two, as
     * with dp70 (2131166005) and dp71 (2131166007).
     */
    public static final int dp7 = 2131166004;
    public static final int dp70 = 2131166005;
    public static final int dp71 = 2131166007;
    public static final int dp72 = 2131166008;
    public static final int dp73 = 2131166009;
    public static final int dp74 = 2131166010;
    public static final int dp75 = 2131166011;
    public static final int dp76 = 2131166012;
    public static final int dp77 = 2131166013;
    public static final int dp78 = 2131166014;
    /**
     * dp8 (2131166016) skips 2131166015 after dp78 (2131166014).
     */
    public static final int dp8 = 2131166016;
    public static final int dp80 = 2131166017;
    public static final int dp81 = 2131166018;
    public static final int dp82 = 2131166019;
    public static final int dp84 = 2131166021;
    public static final int dp85 = 2131166022;
    public static final int dp86 = 2131166023;
    public static final int dp87 = 2131166024;
    /**
     * dp9 (2131166027) is three above dp87 (2131166024), and dp90 to dp99 then rise by one each,
     * up to 2131166037.
     */
    public static final int dp9 = 2131166027;
    public static final int dp90 = 2131166028;
    public static final int dp91 = 2131166029;
    public static final int dp92 = 2131166030;
    public static final int dp93 = 2131166031;
    public static final int dp94 = 2131166032;
    public static final int dp95 = 2131166033;
    public static final int dp96 = 2131166034;
    public static final int dp97 = 2131166035;
    public static final int dp98 = 2131166036;
    public static final int dp99 = 2131166037;
    /**
     * The ndp fields come after every dp field because n sorts after d. They start at 2131166541,
     * which is 504 above dp99.
     */
    public static final int ndp12 = 2131166541;
    public static final int ndp15 = 2131166544;
    /**
     * ndp17_5 (2131166547) is three above ndp15, the same step as from ndp12 to ndp15.
     */
    public static final int ndp17_5 = 2131166547;
    /**
     * ndp5 sorts after ndp17_5 by text and is 2131166560, thirteen above it. ndp6 follows at
     * 2131166561.
     */
    public static final int ndp5 = 2131166560;
    public static final int ndp6 = 2131166561;

    /**
     * Private, so the class is never instantiated and every field is read as a static constant.
     */
    private R$dimen() {
    }
}
