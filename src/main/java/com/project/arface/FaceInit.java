/*
 * Builds a fixed catalogue of face-decoration presets and publishes it to
 * FaceActivity.allfacelist. Each preset is a FaceAt that holds one drawable resource id per facial
 * part plus integer flags for the kind of preset. The constructor runs init, which fills facelist
 * in a set order. A preset's index in the list is its insertion order: the autumn-leaf preset is
 * at 0 and the half-face mask1 preset is at 18, for 19 entries in all.
 */
package com.project.arface;

import com.ixtatia.R;

import java.util.ArrayList;

public class FaceInit
{
    /**
     * Entries are appended by init and never removed here, so list order is the only link between
     * a preset and its index.
     */
    public ArrayList<FaceAt> facelist = new ArrayList<FaceAt>();
    /**
     * The constructor is package-private, so only code in this package can build the catalogue,
     * and each construction runs init once.
     */
    FaceInit ()
    {
        init();
    }
    /**
     * init appends without clearing facelist. A second call would leave 38 entries, with each
     * preset repeated, and would hand that same list to FaceActivity.allfacelist again.
     */
    public void init()
    {
        FaceAt face = new FaceAt();
        face.setLefteye(R.drawable.lefteye6);
        face.setRighteye(R.drawable.righteye6);
        face.setHat(R.drawable.hat5);
        face.setBackground(R.drawable.ff_background13);
        face.setScarf(R.drawable.scarf2);
        // A flake flag of 1 turns the particle effect on for this preset. flake1 and flake2 then
        // replace the default flake drawables with the two autumn images.
        face.setIsflake(1);   //判断是否出现树叶粒子
        face.setFlake1(R.drawable.autumn1);
        face.setFlake2(R.drawable.autumn2);
        // An iris flag of 0 marks that these eye parts do not carry their own iris. Only the eye2
        // preset below sets it to 1.
        face.setIsiris(0);    //判断部件是否自带虹膜
        facelist.add(face);
        // A new FaceAt is needed before each preset because facelist keeps the reference. Reusing
        // the old object would change the entry that was already added.
        face = new FaceAt();
        face.setLefteye(R.drawable.lefteye3);
        face.setRighteye(R.drawable.righteye3);
        face.setHat(R.drawable.hat11);
        face.setBackground(R.drawable.ff_background10);
        face.setIsiris(0);
        facelist.add(face);
        face = new FaceAt();
        // This mask preset sets only the upper-face image and a hat, so its eyes, nose, mouth and
        // ears keep the transparent default. ismask is set to 1 to mark the mask type.
        face.setUpmask(R.drawable.upface2);
        face.setHat(R.drawable.hat12);
        face.setIsmask(1);  //判断是否是面罩类型
        facelist.add(face);
        face = new FaceAt();
        face.setLowface(R.drawable.lowface1);
        face.setLefteye(R.drawable.lefteye15);
        face.setRighteye(R.drawable.righteye15);
        face.setIsiris(0);
        // islow is set to 1 only in this lower-face preset, which also supplies its own eyes.
        face.setIslow(1); //判断类型
        facelist.add(face);
        face = new FaceAt();
        face.setHalfface(R.drawable.half3);
        // Half-face presets set ishalf to 1 and the half-face image; some also add a hat or
        // background.
        face.setIshalf(1);
        facelist.add(face);
        face = new FaceAt();
        face.setUpmask(R.drawable.upface1);
        face.setMouth(R.drawable.mouth2);
        face.setIsmask(1);
        facelist.add(face);
        face = new FaceAt();
        face.setHalfface(R.drawable.half1);
        face.setIshalf(1);
        facelist.add(face);
        face = new FaceAt();
        face.setHalfface(R.drawable.half2);
        face.setHat(R.drawable.hat21);
        face.setIshalf(1);
        facelist.add(face);
        face = new FaceAt();
        face.setLefteye(R.drawable.lefteye3);
        face.setRighteye(R.drawable.righteye3);
        face.setHat(R.drawable.hat3);
        face.setBackground(R.drawable.ff_background2);
        face.setNose(R.drawable.nose1);
        face.setIsflake(1);
        face.setFlake1(R.drawable.leaf);
        face.setFlake2(R.drawable.leaf2);
        face.setIsiris(0);
        facelist.add(face);
        face = new FaceAt();
        face.setLefteye(R.drawable.lefteye3);
        face.setRighteye(R.drawable.righteye3);
        face.setMouth(R.drawable.mouth5);
        face.setLeftear(R.drawable.leftear6);
        face.setRightear(R.drawable.rightear6);
        face.setIsiris(0);
        facelist.add(face);
        face = new FaceAt();
        face.setLefteye(R.drawable.lefteye7);
        face.setRighteye(R.drawable.righteye7);
        // isgif is set to 1 in this preset alone; every other preset keeps 0.
        face.setIsgif(1);
        face.setMouth(R.drawable.mouth11);
        face.setIsiris(0);
        facelist.add(face);
        face = new FaceAt();
        face.setLefteye(R.drawable.lefteye1);
        face.setRighteye(R.drawable.righteye1);
        face.setRightear(R.drawable.rightear4);
        face.setLeftear(R.drawable.leftear4);
        face.setNose(R.drawable.nose6);
        face.setIsiris(0);
        facelist.add(face);
        face = new FaceAt();
        face.setLefteye(R.drawable.lefteye10);
        face.setRighteye(R.drawable.righteye10);
        face.setHat(R.drawable.hat7);
        face.setMouth(R.drawable.mouth2);
        face.setIsiris(0);
        facelist.add(face);
        face = new FaceAt();
        // The same eye2 drawable is used for both eyes. This is the only preset with isiris set to
        // 1.
        face.setLefteye(R.drawable.eye2);
        face.setRighteye(R.drawable.eye2);
        face.setHat(R.drawable.hat1);
        face.setBackground(R.drawable.ff_background3);
        face.setMouth(R.drawable.mouth12);
        face.setIsiris(1);
        facelist.add(face);
        face = new FaceAt();
        face.setLefteye(R.drawable.lefteye12);
        face.setRighteye(R.drawable.righteye12);
        face.setHat(R.drawable.hat4);
        face.setBackground(R.drawable.ff_background10);
        face.setIsiris(0);
        facelist.add(face);
        face = new FaceAt();
        // This preset sets no eye images, so both eyes stay transparent while the hat, rose
        // particles and mouth are drawn.
        face.setHat(R.drawable.hat12);
        face.setIsflake(1);
        face.setFlake1(R.drawable.rose1);
        face.setFlake2(R.drawable.rose2);
        face.setMouth(R.drawable.mouth14);
        face.setIsiris(0);
        facelist.add(face);
        face = new FaceAt();
        face.setLefteye(R.drawable.lefteye21);
        face.setRighteye(R.drawable.righteye21);
        face.setHat(R.drawable.hat12);
        face.setIsflake(1);
        face.setFlake1(R.drawable.rose1);
        face.setFlake2(R.drawable.rose2);
        face.setIsiris(0);
        facelist.add(face);
        face = new FaceAt();
        face.setLeftear(R.drawable.leftear1);
        face.setRightear(R.drawable.rightear1);
        face.setBackground(R.drawable.ff_background5);
        face.setNose(R.drawable.nose4);
        face.setIsiris(0);
        facelist.add(face);
        face = new FaceAt();
        face.setHalfface(R.drawable.mask1);
        face.setIshalf(1);
        face.setBackground(R.drawable.ff_background7);
        facelist.add(face);
        // Assigns the list itself, so FaceActivity.allfacelist and facelist refer to the same
        // ArrayList, and later changes to one are seen through the other.
        FaceActivity.allfacelist=facelist;
    }
    /**
     * FaceAt is an inner, non-static class, so each instance needs an enclosing FaceInit. Its
     * fields are package-private and can be read directly as well as through the getters.
     */
    public class FaceAt  {
        /**
         * Every part defaults to the transparent drawable, so a preset only sets the parts it
         * shows. The flake images instead default to flake1 and flake2, which take effect when
         * isflake is 1 and a preset does not override them.
         */
        int lefteye=R.drawable.trans;
        int righteye=R.drawable.trans;
        int nose=R.drawable.trans;
        int mouth=R.drawable.trans;
        int leftear=R.drawable.trans;
        int rightear=R.drawable.trans;
        int halfface=R.drawable.trans;
        int lowface=R.drawable.trans;
        int upmask=R.drawable.trans;
        int hat=R.drawable.trans;
        int background=R.drawable.trans;
        int scarf=R.drawable.trans;
        int flake1=R.drawable.flake1;
        int flake2=R.drawable.flake2;
        /**
         * The flags are ints used as 0 or 1. Each defaults to 0, and the presets only ever set
         * them to 0 or 1.
         */
        int isflake = 0;
        int isiris = 0;
        int ishalf=0;
        int ismask=0;
        int islow=0;
        int isgif=0;

        public int getFlake1() {
            return flake1;
        }

        public void setFlake1(int flake1) {
            this.flake1 = flake1;
        }

        public int getFlake2() {
            return flake2;
        }

        public void setFlake2(int flake2) {
            this.flake2 = flake2;
        }

        public int getIsflake() {
            return isflake;
        }

        public void setIsflake(int isflake) {
            this.isflake = isflake;
        }

        /**
         * The empty constructor leaves every field at its initializer value, so a FaceAt added
         * without setters would show nothing but carry the default flake images.
         */
        FaceAt()
        {
        }
        public int getIslow() {
            return islow;
        }

        public int getBackground() {
            return background;
        }

        public void setBackground(int background) {
            this.background = background;
        }

        public void setIslow(int islow) {
            this.islow = islow;
        }

        public int getLefteye() {
            return lefteye;
        }

        public void setLefteye(int lefteye) {
            this.lefteye = lefteye;
        }

        public int getRighteye() {
            return righteye;
        }

        public void setRighteye(int righteye) {
            this.righteye = righteye;
        }

        public int getNose() {
            return nose;
        }

        public void setNose(int nose) {
            this.nose = nose;
        }

        public int getMouth() {
            return mouth;
        }

        public void setMouth(int mouth) {
            this.mouth = mouth;
        }

        public int getLeftear() {
            return leftear;
        }

        public void setLeftear(int leftear) {
            this.leftear = leftear;
        }

        public int getRightear() {
            return rightear;
        }

        public void setRightear(int rightear) {
            this.rightear = rightear;
        }

        public int getHalfface() {
            return halfface;
        }

        public void setHalfface(int halfface) {
            this.halfface = halfface;
        }

        public int getLowface() {
            return lowface;
        }

        public void setLowface(int lowface) {
            this.lowface = lowface;
        }

        public int getUpmask() {
            return upmask;
        }

        public void setUpmask(int upmask) {
            this.upmask = upmask;
        }

        public int getHat() {
            return hat;
        }

        public void setHat(int hat) {
            this.hat = hat;
        }

        public int getIsiris() {
            return isiris;
        }

        public void setIsiris(int isiris) {
            this.isiris = isiris;
        }

        public int getIshalf() {
            return ishalf;
        }

        public int getIsgif() {
            return isgif;
        }

        public void setIsgif(int isgif) {
            this.isgif = isgif;
        }

        public void setIshalf(int ishalf) {
            this.ishalf = ishalf;
        }

        public int getIsmask() {
            return ismask;
        }

        public void setIsmask(int ismask) {
            this.ismask = ismask;
        }

        public int getScarf() {
            return scarf;
        }

        public void setScarf(int scarf) {
            this.scarf = scarf;
        }
    }
}
